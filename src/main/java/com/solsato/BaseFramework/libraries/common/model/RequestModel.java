package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;

/**
 * Base of every request body. BaseApplication.sendRequest posts it as JSON (Gson), so a subclass's
 * fields are the request's parameters.
 */
public class RequestModel implements Serializable {
}
