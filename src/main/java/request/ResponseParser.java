package request;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

/**
 * How a reply is handled: the response class its content is parsed into, an optional local
 * database handler (read before the request, written after a success) and an optional preset
 * result that is delivered instead of a network access.
 */
public class ResponseParser {
    private final Class<? extends ResponseModel> responseClass;
    private final DbCacheHandler dbRequest;
    private final NetAccessResult preset;

    private ResponseParser(Class<? extends ResponseModel> responseClass, DbCacheHandler dbRequest, NetAccessResult preset) {
        this.responseClass = responseClass;
        this.dbRequest = dbRequest;
        this.preset = preset;
    }

    public static ResponseParser create(Class<? extends ResponseModel> responseClass, DbCacheHandler dbRequest) {
        return new ResponseParser(responseClass, dbRequest, null);
    }

    public static ResponseParser create(Class<? extends ResponseModel> responseClass, DbCacheHandler dbRequest, NetAccessResult preset) {
        return new ResponseParser(responseClass, dbRequest, preset);
    }

    public Class<? extends ResponseModel> getResponseClass() {
        return responseClass;
    }

    /**
     * The local database handler, or null when the request has no database part.
     */
    public DbCacheHandler getDbRequest() {
        return dbRequest;
    }

    public NetAccessResult getPreset() {
        return preset;
    }
}
