/*
 * Wraps a non-null list of CourseNounData; being a data class gives value equality.
 */
package com.solsato.educationplatform.net.resp

data class GetCourseNounResponse(
        val list: List<CourseNounData>
)
