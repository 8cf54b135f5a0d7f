/*
 * Holds the string codes sent as the bianma parameter when DataInitial.getDictionary requests a
 * dictionary list, and the same constants are then compared with equals to pick the cached list
 * that receives the result. Matching is by exact text, so leading zeros count: "005" and "0005"
 * are different keys.
 */
package cn.zalnefen.data;

public class DictionaryCode {

//适龄数据字典
    public static final String code_village_provide="003901";//村阵地资源服务内容
    public static final String code_village_need="003902";//村群众需求意见
    public static final String code_company_provide="003903";//企业阵地资源服务内容
    public static final String code_company_need="003904";//企业群众需求意见

    //公共数据字典
    public static final String code_sex="001";//性别
    public static final String code_politics_status="002";//政治面貌
    public static final String code_religion="003";//宗教信仰
    public static final String code_nation="004";//民族
    public static final String code_education="005";//文化程度
    public static final String code_property_level="006";//财产水平
    public static final String code_marital_status="007";//婚姻状况
    public static final String code_occupation="008";//职业
    public static final String code_personnel_type="009";//人员类型
    public static final String code_relationship="010";//关系
//房屋
    public static final String code_housingType="0012";//房屋类型
    public static final String code_buildingType="0013";//建筑形式

    /**
     * Declared out of numeric order, which is harmless because each code is matched by its full
     * value, not its position.
     */
    public static final String code_lineProblem="0017";//线路隐患
    public static final String code_pollutants="0016";//污染物

    public static final String code_extinguisher="0015";//灭火器
    public static final String code_housing_source="0018";//房屋来源
    public static final String code_housing_duration="0019";//居住年限
    public static final String code_environ_protect_record="0020";//环保记录
    public static final String code_heating_mode="0021";//取暖方式
    public static final String code_cooking_energy="0022";//做饭燃料

    //企业
    public static final String code_work_type="0035";//作业方式
    /**
     * In DataInitial this code fills companyTypeList and code_company_deltype fills
     * companyDelTypeList.
     */
    public static final String code_company_type="0025";//企业类型
    public static final String code_company_deltype="0031";//企业类型

    //专业队伍
    public static final String code_personal_skill="0036";//专业技能
    public static final String code_team_type="0037";//专业队伍类型
    public static final String code_job="0038";//职称

}
