/*
 * Maps login platforms to the integer codes 0 to 18, with a reverse lookup by code and tests that
 * group the Facebook-style and Sina logins.
 */
package com.lanveria.login;

public enum LoginMethod {
   QQ(0),
   NINE_ONE(1),
   GFAN(2),
   FANTI(3),
   FB_EN(4),
   FB_TL(5),
   FB_ID(6),
   GREE_JP(7),
   GREE_EN(8),
   SINA(9),
   FB_SP(10),
   FB_IT(11),
   FB_PT(12),
   FB_DE(13),
   FB_TR(14),
   FB_RU(15),
   FB_FR(16),
   FB_AR(17),
   FB_VN(18);

   final int code;

   private LoginMethod(int code) {
      this.code = code;
   }

   /**
    * Linear scan over values(). It returns null for a code with no constant, such as 19 or -1, so
    * callers must handle null.
    */
   public static LoginMethod fromCode(int code) {
      LoginMethod[] methods = values();
      int length = methods.length;

      for(int i = 0; i < length; ++i) {
         LoginMethod method = methods[i];
         if(method.getCode() == code) {
            return method;
         }
      }

      return null;
   }

   public boolean isFacebookLogin() {
      // Codes 3–6 and 10–18 count as Facebook. A new variant outside these ranges needs this test
      // extended.
      return this.code >= 3 && this.code <= 6 || this.code >= 10 && this.code <= 18;
   }

   /**
    * SINA has code 9, which lies outside the Facebook ranges, hence the separate equality check.
    */
   public boolean isSinaOrFacebookLogin() {
      return this.equals(SINA) || this.isFacebookLogin();
   }

   public int getCode() {
      return this.code;
   }
}
