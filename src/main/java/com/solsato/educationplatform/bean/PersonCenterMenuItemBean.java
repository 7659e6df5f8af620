/*
 * Caches the personal-center menu per token, one LitePal row per menu item, each tagged with the
 * token from the request model. save deletes only the rows for that token and batch-inserts the
 * new items. get selects rows by the same token and wraps them in a MenuListResponse. Menus saved
 * under different tokens therefore sit side by side in the table.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.req.MenuListRequestModel;
import com.solsato.educationplatform.net.resp.MenuListResponse;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PersonCenterMenuItemBean extends BaseBean<MenuListRequestModel, MenuListResponse> {
    private String imgUrl;
    private String needLogin;
    private String title;
    private String turnUrl;
    private String type;
    private String token;
    /**
     * Save time in whole seconds; it is stored but get does not read it.
     */
    private int create_time;

    @Override
    public MenuListResponse get(MenuListRequestModel reqModel) {
        List<PersonCenterMenuItemBean> list = LitePal.where("token=?", reqModel.getToken()).find(PersonCenterMenuItemBean.class);
        if (list.size() == 0) return null;
        List<MenuListResponse.Menu> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PersonCenterMenuItemBean bean = list.get(i);
            // Each Menu is rebuilt from the five stored strings, with imgUrl passed first.
            listData.add(new MenuListResponse.Menu(bean.getImgUrl(), bean.getNeedLogin(), bean.getTitle(),
                    bean.getTurnUrl(), bean.getType()));
        }
        MenuListResponse responseModel = new MenuListResponse();
        responseModel.setMenu(listData);
        return responseModel;
    }

    @Override
    public boolean save(MenuListRequestModel reqModel, MenuListResponse respModel) {
        String token = reqModel.getToken();
        // Deletion happens before the emptiness check, so a null or empty menu clears this token's
        // cache and returns false.
        LitePal.deleteAll(PersonCenterMenuItemBean.class, "token=?", token);
        List<MenuListResponse.Menu> menu = respModel.getMenu();
        if (menu == null || menu.size() == 0) {
            return false;
        }

        List<PersonCenterMenuItemBean> beans = new ArrayList<>();
        // Milliseconds are divided by 1000 and then cast to int; for example, 12,345,678 ms
        // becomes 12,345 s.
        int time = (int) (System.currentTimeMillis() / 1000);
        for (int i = 0; i < menu.size(); i++) {
            MenuListResponse.Menu bean = menu.get(i);
            // Null menu entries are skipped, so fewer rows than menu items may be saved.
            if (bean != null) {
                // The stored image URL comes from getImgUrlNew.
                beans.add(new PersonCenterMenuItemBean(bean.getImgUrlNew(), bean.getNeedLogin(), bean.getTitle(),
                        bean.getTurnUrl(), bean.getType(), token, time));
            }
        }
        LitePal.saveAll(beans);
        return true;
    }


    public PersonCenterMenuItemBean(String imgUrl, String needLogin, String title, String turnUrl, String type, String token, int create_time) {
        this.imgUrl = imgUrl;
        this.needLogin = needLogin;
        this.title = title;
        this.turnUrl = turnUrl;
        this.type = type;
        this.token = token;
        this.create_time = create_time;
    }

    public PersonCenterMenuItemBean() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getTitle() {
        return title;
    }

    public String getTurnUrl() {
        return turnUrl;
    }

    public String getType() {
        return type;
    }

}
