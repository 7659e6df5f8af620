/*
 * Holds one floor entry as immutable fields, with its items in floor_data; being a data class
 * gives value-based equals, hashCode and copy.
 */
package com.solsato.educationplatform.net.resp

/**
 * All twelve fields are constructor vals, so changes need copy(); flags such as status and is_more
 * are plain Ints, not Booleans.
 */
data class GetIndexFloorItemResponse(val add_time: Int,
                                     val code: String,
                                     val data_count: Int,
                                     val floor_data: List<FloorData>,
                                     val id: Int,
                                     val last_time: Int,
                                     val name: String,
                                     val page: String,
                                     val sort: Int,
                                     val status: Int,
                                     val style: Int,
                                     val is_more: Int)
