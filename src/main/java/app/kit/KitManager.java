/*
 * Holds an Application reference with a product id, a string-keyed kit map and a kit list, all set
 * empty by the constructor; the with methods return the same instance so calls can be chained.
 */
package app.kit;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.support.CompatBase;

public final class KitManager {

    public KitManager(Application app) {
        this.application = app;
        this.productId = "";
        this.kitMap = new LinkedHashMap<String, List<CompatBase>>();
        this.listKits = new ArrayList<>();
    }

    private final Application application;

    private String productId;

    private LinkedHashMap<String, List<CompatBase>> kitMap;

    private List<? extends CompatBase> listKits;


    public final void init() {}

    public final KitManager withProductId(String productId) {
        return this;
    }

    public final KitManager withKits(List<? extends CompatBase> listKits) {
        return this;
    }
}
