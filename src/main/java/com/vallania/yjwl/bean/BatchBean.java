/*
 * Holds one page of results: total counts, a list of BatchItemBean rows in content and a
 * TotalObjectBean summary. Both nested types are inner, non-static classes, so creating one with
 * new requires an enclosing BatchBean instance.
 */
package com.vallania.yjwl.bean;

import java.util.List;

public class BatchBean {
    private int totalElements;
    private int totalPages;
    private int size;
    private TotalObjectBean totalObject;
    private List<BatchItemBean> content;

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public TotalObjectBean getTotalObject() {
        return totalObject;
    }

    public void setTotalObject(TotalObjectBean totalObject) {
        this.totalObject = totalObject;
    }

    public List<BatchItemBean> getContent() {
        return content;
    }

    public void setContent(List<BatchItemBean> content) {
        this.content = content;
    }

    /**
     * The accessor names do not match the field: getSignPerson and setSignPerson read and write
     * signPersonAsString.
     */
    public class TotalObjectBean {
        private String signPersonAsString;
        private int count;

        public String getSignPerson() {
            return signPersonAsString;
        }

        public void setSignPerson(String signPerson) {
            this.signPersonAsString = signPerson;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * A row has getters but no setters, so code outside this class can only read its values.
     */
    public class BatchItemBean {
        /**
         * id is a boxed Long, so it stays null rather than zero until it is set.
         */
        private Long id;
        private String signPerson;
        private String bankNum;
        private String bankName;
        private int count;
        private String modifyTime;

        public String getModifyTime() {
            return modifyTime;
        }

        /**
         * Despite its name, this returns the same signPerson field as getSignPerson, so the two
         * getters always agree. This naming is the reverse of TotalObjectBean's.
         */
        public String getSignPersonAsString() {
            return signPerson;
        }

        public Long getId() {
            return id;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getSignPerson() {
            return signPerson;
        }
        public String getBankName() {
            return bankName;
        }

        public int getCount() {
            return count;
        }
    }
}
