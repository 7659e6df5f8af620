/*
 * Caches personal-center menu entries keyed by token. save stamps every menu with the request's
 * token and the current time in seconds, then passes the batch to I() on the DAO from
 * i.a().b().d(). load fetches the rows whose Token equals the request's token and turns them into
 * MenuListResponse.Menu objects. g() is called only when the response carries a non-null,
 * non-empty menu list.
 */
package com.solsato.educationplatform.db.bean;

import com.solsato.educationplatform.b.i;
import com.solsato.educationplatform.db.dao.PersonCenterMenuItemBeanDao;
import com.solsato.educationplatform.net.req.MenuListRequestModel;
import com.solsato.educationplatform.net.resp.MenuListResponse;

import f.b.a.a;
import f.b.a.j.f_2;
import f.b.a.j.h;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterMenuItemBean extends
        BaseBean<MenuListRequestModel, MenuListResponse> {
    private Long id;// 主键ID
    private String token;// token 用于区分缓存用户
    /**
     * Seconds since the epoch, cast to int. It is set once per save, so all rows of a batch share
     * the value. load never reads it back.
     */
    private int create_time; // 创建时间
    private String imgUrl;
    /**
     * Kept as a String and copied unchanged between the row and MenuListResponse.Menu.
     */
    private String needLogin;
    private String title;
    private String turnUrl;
    private String type;

    public PersonCenterMenuItemBean() {
    }

    /**
     * The parameter order differs from the field order: token and create_time come last, after
     * type.
     */
    public PersonCenterMenuItemBean(Long id, String imgUrl, String needLogin,
            String title, String turnUrl, String type, String token,
            int create_time) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.needLogin = needLogin;
        this.title = title;
        this.turnUrl = turnUrl;
        this.type = type;
        this.token = token;
        this.create_time = create_time;
    }

    /**
     * Used by save, so id stays null.
     */
    public PersonCenterMenuItemBean(String imgUrl, String needLogin,
            String title, String turnUrl, String type, String token,
            int create_time) {
        this.imgUrl = imgUrl;
        this.needLogin = needLogin;
        this.title = title;
        this.turnUrl = turnUrl;
        this.type = type;
        this.token = token;
        this.create_time = create_time;
    }

    public int getCreate_time() {
        return this.create_time;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getNeedLogin() {
        return this.needLogin;
    }

    public String getTitle() {
        return this.title;
    }

    public String getToken() {
        return this.token;
    }

    public String getTurnUrl() {
        return this.turnUrl;
    }

    public String getType() {
        return this.type;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null rather than an empty response when no row matches. A miss and an empty cache
     * therefore look the same to the caller. There is no null check on mDao.
     */
    @Override
    public MenuListResponse load(MenuListRequestModel requestModel) {
        a mDao = i.a().b().d();
        String token_flag = requestModel.getToken();
        // 查询表
        f_2 queryBuilder = mDao.E();
        // Compares with the raw request token, so rows saved under another token never match.
        h tokenCondition = PersonCenterMenuItemBeanDao.Properties.Token
                .a(token_flag);
        queryBuilder.i(tokenCondition);
        List<PersonCenterMenuItemBean> mListBean = queryBuilder.h();
        MenuListResponse responseObject = new MenuListResponse();
        List<MenuListResponse.Menu> entityList = new ArrayList<MenuListResponse.Menu>();
        if (mListBean.size() > 0) {
            for (int i = 0; i < mListBean.size(); i++) {
                PersonCenterMenuItemBean person_row = mListBean.get(i);
                // The Menu constructor takes imgUrl, needLogin, title, turnUrl and type in this
                // order, which matches the getters passed here.
                MenuListResponse.Menu entity = new MenuListResponse.Menu(
                        person_row.getImgUrl(), person_row.getNeedLogin(),
                        person_row.getTitle(), person_row.getTurnUrl(),person_row.getType());
                entityList.add(entity);
            }
        }
        if (entityList.size() > 0) {
            responseObject.setMenu(entityList);
            return responseObject;
        }
        return null;
    }

    /**
     * Returns true only when at least one non-null menu was passed to I(). A null or empty menu
     * list returns false without calling g().
     */
    @Override
    public boolean save(MenuListRequestModel requestModel,
            MenuListResponse response) {
        String token_flag = requestModel.getToken();
        a mDao = i.a().b().d();
        List<MenuListResponse.Menu> menus = response.getMenu();
        if (menus != null && menus.size() > 0) {
            mDao.g();
            List<PersonCenterMenuItemBean> beanList = new ArrayList<PersonCenterMenuItemBean>();
            // Taken once before the loop, e.g. 1700000000123 ms becomes 1700000000 s for every row
            // of the batch.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            for (int i = 0; i < menus.size(); i++) {
                MenuListResponse.Menu menu = menus.get(i);
                // Null entries are skipped. If every entry is null, g() has already run and the
                // method still returns false.
                if(menu != null){
                        PersonCenterMenuItemBean st = new PersonCenterMenuItemBean(
                                menu.getImgUrl(), menu.getNeedLogin(),
                                menu.getTitle(), menu.getTurnUrl(), menu.getType(), token_flag, currentTime);
                        beanList.add(st);
                }
            }
            if (beanList.size() > 0) {
                mDao.I(beanList);// 批量插入表
                return true;
            }
        }
        return false;
    }
}
