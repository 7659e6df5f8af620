/*
 * Builds one flat, sectioned list of country-code items for display. It can start with a "常用"
 * section taken from the first extra list. All items are then sorted with CountryCodeComparator
 * and split into sections by the first letter of the English name. Section headers are ordinary
 * CountryCodeItemRespModel entries placed inline before their items.
 */
package app.codec;

import com.solsato.educationplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;

import app.dialog.CountryCodeComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家代码分组器
 */
public class CountryCodeGrouper {
    /**
     * 将国家代码按首字母分组
     */
    @SafeVarargs
    public static List<CountryCodeItemRespModel> groupByInitial(List<CountryCodeItemRespModel> allItems,
                                                                 List<CountryCodeItemRespModel>... additionalLists) {
        List<CountryCodeItemRespModel> result = new ArrayList<>();

        // 添加常用项
        if (additionalLists != null && additionalLists.length > 0 && additionalLists[0].size() > 0) {
            result.add(new CountryCodeItemRespModel("常用", "", 1));
            result.addAll(additionalLists[0]);
        }

        // 按首字母分组
        if (allItems != null && !allItems.isEmpty()) {
            // This sorts the caller's list in place, so the caller sees the new order afterwards.
            allItems.sort(new CountryCodeComparator());

            // The first item always opens a section, so its initial seeds previousInitial and the
            // loop can start at index 1.
            String firstInitial = getInitial(allItems.get(0).getItem_en());
            CountryCodeItemRespModel header = new CountryCodeItemRespModel(firstInitial, "", 1);
            String previousInitial = getInitial(allItems.get(0).getItem_en());

            result.add(header);
            result.add(allItems.get(0));

            for (int i = 1; i < allItems.size(); i++) {
                // A header goes in whenever an item's initial differs from the item before it. For
                // example, sorted Albania, Algeria, Brazil yields A, Albania, Algeria, B, Brazil.
                // An initial that came back later in the order would get a second header.
                if (getInitial(allItems.get(i).getItem_en()).compareTo(previousInitial) != 0) {
                    previousInitial = getInitial(allItems.get(i).getItem_en());
                    CountryCodeItemRespModel currentHeader = new CountryCodeItemRespModel(previousInitial, "", 1);
                    result.add(currentHeader);
                }
                result.add(allItems.get(i));
            }
        }

        return result;
    }

    /**
     * 获取首字母
     */
    public static String getInitial(String text) {
        // Takes the first character only. An empty name throws StringIndexOutOfBoundsException and
        // a null name throws NullPointerException, either of which aborts the whole grouping.
        return text.substring(0, 1);
    }
}
