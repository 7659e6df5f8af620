/*
 * Caches the certificate-training screen response in the LitePal database and rebuilds it on read.
 * saveModel clears the main-table rows and both tagged list groups, stores each list item with a
 * listType tag of "certificate" or "certificate_advertisement", then saves the main row.
 * queryLatest takes the first main row and reattaches the two lists by querying those same tags.
 * Both methods must use identical tag strings, because the tag is what ties each item to its list.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialCertificateTrainingRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * 名称：证书培训 数据缓存
 */

public class CertificateTrainingDbAccess extends DbCacheHandler {
    /**
     * Returns code 1 with the rebuilt model, or 101 with the ErrorNotice_No_Cache string when no
     * main row exists; whatever the two tag queries return is set on the model even when it is
     * empty.
     */
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        // There is no key filter here, because saveModel deletes every row of this class before it
        // saves, so the table holds a single cached response.
        List<SpecialCertificateTrainingRespModel> list = LitePal.findAll(SpecialCertificateTrainingRespModel.class);
        SpecialCertificateTrainingRespModel resp;
        if (list != null && !list.isEmpty()) {
            resp = list.get(0);
        } else {
            return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
        }
        //从数据库获取热门推荐数据
        List<RecommendListRespModel> certificate = LitePal.where("listType=?", "certificate").find(RecommendListRespModel.class);
        //从数据库获取专属广告数据
        List<RecommendListRespModel> advertisement = LitePal.where("listType=?", "certificate_advertisement").find(RecommendListRespModel.class);
        resp.setAdvertisement(advertisement);
        resp.setCertificate(certificate);


        return new DBAccessResult<>(1, resp);
    }

    /**
     * responseModel must be a SpecialCertificateTrainingRespModel, or the cast below throws
     * ClassCastException; a null model returns code 0 with the ErrorNotice_No_NetData string and
     * leaves the cache untouched.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        //证书培训 数据缓存
        if (null != responseModel) {
            SpecialCertificateTrainingRespModel resp = (SpecialCertificateTrainingRespModel) responseModel;
            resp.setForCache("forCache");
            //获取证书培训全部数据
            List<RecommendListRespModel> certificate = resp.getCertificate();
            List<RecommendListRespModel> advertisement = resp.getAdvertisement();
            //清空所有数据
            LitePal.deleteAll(SpecialCertificateTrainingRespModel.class);
            // Only rows carrying these two tags are removed, so RecommendListRespModel rows that
            // other caches store under other tags survive.
            LitePal.deleteAll(RecommendListRespModel.class, "listType=?", "certificate");
            LitePal.deleteAll(RecommendListRespModel.class, "listType=?", "certificate_advertisement");
            //保存热门推荐数据
            if (certificate != null && !certificate.isEmpty()) {
                for (RecommendListRespModel recommendListRespModel : certificate) {
                    // The tag replaces whatever listType came from the network so queryLatest can
                    // find the item; if the tags differed between save and query, the two lists
                    // would come back swapped or empty.
                    recommendListRespModel.setListType("certificate");
                    recommendListRespModel.save();
                }
            }
            //保存专属数据
            if (advertisement != null && !advertisement.isEmpty()) {
                for (RecommendListRespModel recommendListRespModel : advertisement) {
                    recommendListRespModel.setListType("certificate_advertisement");
                    recommendListRespModel.save();
                }
            }

            //保存最后主表数据
            resp.save();
            return new DBAccessResult<SpecialCertificateTrainingRespModel>(1, resp);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
