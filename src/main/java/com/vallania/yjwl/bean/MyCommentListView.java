/*
 * Groups a list of MyCommentView entries with a list of MyTag entries; both are held by reference,
 * read null until set, and nothing here links one list to the other.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class MyCommentListView implements Serializable {
    private List<MyCommentView> comments;
    private List<MyTag> tagStatus;

    public List<MyCommentView> getComments() {
        return comments;
    }

    public void setComments(List<MyCommentView> comments) {
        this.comments = comments;
    }

    public List<MyTag> getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(List<MyTag> tagStatus) {
        this.tagStatus = tagStatus;
    }

}
