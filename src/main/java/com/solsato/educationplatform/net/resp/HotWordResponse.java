/*
 * Wraps a list of hot search words; each entry holds a sort value and the word, and only the word
 * has a getter.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class HotWordResponse {


    private List<ListDTO> list;

    public final List<ListDTO> getList() {
        return list;
    }

    public static final class ListDTO {
        private int sort;

        private String word;

        public final String getWord() {
            return word;
        }
    }
}
