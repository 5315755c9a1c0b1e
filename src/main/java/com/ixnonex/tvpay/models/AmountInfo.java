/*
 * Holds a BigDecimal amount paired with a Boolean flag. Both are set in the constructor and can be
 * replaced later through the setters.
 */
package com.ixnonex.tvpay.models;

import java.math.BigDecimal;

public class AmountInfo {
    /**
     * The flag is a boxed Boolean, so it can be null, and unboxing it into a boolean would then
     * throw.
     */
    private Boolean flag;
    private BigDecimal amount;

    public AmountInfo(BigDecimal amount, Boolean flag) {

        this.amount = amount;
        this.flag = flag;

    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public BigDecimal getAmount() {

        return amount;
    }

    public Boolean getFlag() {
        return flag;

    }
}
