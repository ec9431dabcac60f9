/*
 * Holds paging counts (totalElements, totalPages, size) alongside a list of Content entries. Each
 * entry carries an id, a type code, a title, message text and a date string. Only getters exist,
 * so values are filled by reflection, such as deserialization.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class LoansMsgInfo implements Serializable {

    private int totalElements;
    private int totalPages;
    private int size;
    private List<Content> content;

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getSize() {
        return size;
    }

    public List<Content> getContent() {
        return content;
    }

    public class Content implements Serializable {
        private int id;
        private String typeCode;
        private String msg;
        private String title;
        private String dateString;

        public String getTypeCode() {
            return typeCode;
        }

        public int getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public String getDateString() {
            return dateString;
        }
    }
}
