/*
 * Holds one project's record as plain fields, each with a getter and setter: cost, budget and
 * cycle as text, creator id and name, creation time, content, remark, an appraisal string plus a
 * list of appraisal entries, and the id and name of its community and unit. No method validates,
 * converts or links fields. Each setter stores its argument unchanged and each getter returns what
 * was stored, so an unset String or list reads back as null and an unset int as 0.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the class layout.
 * Adding, removing or retyping a field changes that value, and bytes written before the change no
 * longer deserialize.
 */
public class ProjectBean implements Serializable {


    		    /**
		     *  完成花费 
		    */
    private String completeCost;

		    /**
		     *  创建人 
		    */
    private int createBy;

		    /**
		     *  创建时间 
		    */
    private String createTime;

		    /**
		     *  创建人 
		    */
    private String createUser;

		    /**
		     *  主键id 
		    */
    private int id;

		    /**
		     *  项目评价 
		    */
    private String projectAppraise;

	/**
	 *  评价列表 
	 */
	private List<ProjectAppraiseList> projectAppraiseList;

		    /**
		     *  项目预算（注意：这里使用的是String类型） 
		    */
    private String projectBudget;

		    /**
		     *  项目内容 
		    */
    private String projectContent;

		    /**
		     *  项目周期（注意：这里使用的是String类型） 
		    */
    private String projectCycle;

		    /**
		     *  项目名称 
		    */
    private String projectName;

		    /**
		     *  所属社区id 
		    */
    private int relationCommunity;

		    /**
		     *  所属社区名称 
		    */
    private String relationCommunityName;

		    /**
		     *  关联单位id 
		    */
    private int relationUnit;

		    /**
		     *  关联单位名称 
		    */
    private String relationUnitName;

		    /**
		     *  备注 
		    */
    private String remark;

	public void setCompleteCost(String completeCost) {
		this.completeCost = completeCost;
	}

	public String getCompleteCost() {
		return completeCost;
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

	public void setProjectAppraise(String projectAppraise) {
		this.projectAppraise = projectAppraise;
	}

	public String getProjectAppraise() {
		return projectAppraise;
	}

	/**
	 * Keeps the caller's list reference itself, with no copy, so later edits to that list show
	 * through getProjectAppraiseList. Serializing the bean also writes this list and each
	 * ProjectAppraiseList in it.
	 */
	public void setProjectAppraiseList(List<ProjectAppraiseList> projectAppraiseList) {
		this.projectAppraiseList = projectAppraiseList;
	}

	public List<ProjectAppraiseList> getProjectAppraiseList() {
		return projectAppraiseList;
	}

	/**
	 * Budget is stored as text and nothing here parses it, so a non-numeric value is kept and
	 * handed back as given.
	 */
	public void setProjectBudget(String projectBudget) {
		this.projectBudget = projectBudget;
	}

	public String getProjectBudget() {
		return projectBudget;
	}

	public void setProjectContent(String projectContent) {
		this.projectContent = projectContent;
	}

	public String getProjectContent() {
		return projectContent;
	}

	public void setProjectCycle(String projectCycle) {
		this.projectCycle = projectCycle;
	}

	public String getProjectCycle() {
		return projectCycle;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * The community id and relationCommunityName are separate fields set independently, and
	 * nothing keeps them matching; the same holds for relationUnit and relationUnitName.
	 */
	public void setRelationCommunity(int relationCommunity) {
		this.relationCommunity = relationCommunity;
	}

	 public int getRelationCommunity() {
		return relationCommunity;
	}

	public void setRelationCommunityName(String relationCommunityName) {
		this.relationCommunityName = relationCommunityName;
	}

	public String getRelationCommunityName() {
		return relationCommunityName;
	}

	public void setRelationUnit(int relationUnit) {
		this.relationUnit = relationUnit;
	}

	 public int getRelationUnit() {
		return relationUnit;
	}

	public void setRelationUnitName(String relationUnitName) {
		this.relationUnitName = relationUnitName;
	}

	public String getRelationUnitName() {
		return relationUnitName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

}
