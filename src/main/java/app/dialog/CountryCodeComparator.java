package app.dialog;

import com.solsato.educationplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;

import java.util.Comparator;

/**
 * Orders country codes by their English name (item_en), case-sensitive like the grouping by
 * initial, so entries with the same initial come together; entries without a name go last.
 */
public class CountryCodeComparator implements Comparator<CountryCodeItemRespModel> {

    @Override
    public int compare(CountryCodeItemRespModel a, CountryCodeItemRespModel b) {
        String nameA = a.getItem_en();
        String nameB = b.getItem_en();
        if (nameA == null || nameA.isEmpty()) {
            return (nameB == null || nameB.isEmpty()) ? 0 : 1;
        }
        if (nameB == null || nameB.isEmpty()) {
            return -1;
        }
        return nameA.compareTo(nameB);
    }
}
