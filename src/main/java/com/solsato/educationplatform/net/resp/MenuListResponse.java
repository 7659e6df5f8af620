/*
 * Holds a menu configuration: an invoice URL plus a list of Menu entries. Each entry has an icon
 * URL, a login flag, a title, a target URL and a type, all Strings, which matches the sample
 * payload where needLogin and type appear as quoted digits. Both levels have setters, so a list
 * can be built locally through the Menu constructor as well as read.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class MenuListResponse {

    /**
     * invoiceURL :
     * menu : [{"imgUrlNew":"","needLogin":"0","title":"专业技术任职","turnUrl":"https://www.baidu.com","type":"1"}]
     */

    private String invoiceURL;
    /**
     * Null until set; getMenu returns this same list instance, so a caller's changes to it are
     * seen by this object.
     */
    private List<Menu> menu;

    public final String getInvoiceURL() {
        return invoiceURL;
    }

    public final List<Menu> getMenu() {
        return menu;
    }

    public final void setInvoiceURL(String invoiceURL) {
        this.invoiceURL = invoiceURL;
    }

    public final void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public static final class Menu {
        /**
         * imgUrlNew :
         * needLogin : 0
         * title : 专业技术任职
         * turnUrl : https://www.baidu.com
         * type : 1
         */

        private String imgUrlNew;
        private String needLogin;
        private String title;
        private String turnUrl;
        private String type;

        /**
         * The argument order follows the field order; all five are String, so swapped arguments
         * still compile.
         */
        public Menu(String imgUrlNew, String needLogin, String title, String turnUrl, String type) {
            this.imgUrlNew = imgUrlNew;
            this.needLogin = needLogin;
            this.title = title;
            this.turnUrl = turnUrl;
            this.type = type;
        }

        public final void setImgUrlNew(String imgUrlNew) {
            this.imgUrlNew = imgUrlNew;
        }

        public final void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setTurnUrl(String turnUrl) {
            this.turnUrl = turnUrl;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getImgUrlNew() {
            return imgUrlNew;
        }

        public final String getNeedLogin() {
            return needLogin;
        }

        public final String getTitle() {
            return title;
        }

        public final String getTurnUrl() {
            return turnUrl;
        }

        public final String getType() {
            return type;
        }
    }
}
