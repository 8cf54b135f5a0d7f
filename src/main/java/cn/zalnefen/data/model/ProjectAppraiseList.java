/*
 * Holds one appraisal entry of a project as a plain serializable bean, with a private field and a
 * getter and setter pair for each value.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so instances can be written with Java serialization, for example into an Android
 * Bundle or Intent extra.
 */
public class ProjectAppraiseList implements Serializable {

    private String actualWords;
    private String appraise;
    private int createBy;
    /**
     * createTime is kept as the String it arrives as; no parsing or time zone handling happens
     * here.
     */
    private String createTime;
    private String createUser;
    private int id;
    /**
     * imageUrls and images are separate fields with independent setters; nothing here keeps one in
     * step with the other.
     */
    private List<String> imageUrls;
    private String images;
    private int projectId;
    private String projectProgress;

    public void setActualWords(String actualWords) {
        this.actualWords = actualWords;
    }

    public String getActualWords() {
        return actualWords;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImageUrls(List<String> imageUrls) {
        // The list reference is stored as given, so later changes to the caller's list show
        // through getImageUrls.
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectProgress(String projectProgress) {
        this.projectProgress = projectProgress;
    }

    public String getProjectProgress() {
        return projectProgress;
    }
}
