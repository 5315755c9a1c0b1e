/*
 * Plain mutable record of one product, defaulting to zero and empty strings.
 */
package com.lanveria.entity.market;

public class Product {
	public int id = 0;
	public String name = "";
	public String description = "";
	public int price = 0;
	public String imageUrl = "";
}
