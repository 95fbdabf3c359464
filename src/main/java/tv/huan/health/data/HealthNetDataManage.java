/*
 * Declares the network data operations for the health modules: the family home page,
 * recommendations, roles, guide previews, head categories and details, the baby box and video
 * doctor sections, and programme favourites. Each method takes its request parameters as strings,
 * including page and count values, and returns a data object. The three recommendation calls all
 * return GetRecommedData, whose item groups, categories and response head are read through its
 * getters. Every method declares Exception, so callers must handle request or parse failures
 * themselves.
 */
package tv.huan.health.data;

import java.io.Serializable;

/**
 * Extending Serializable makes every implementation a Serializable type, so any state an
 * implementation keeps must itself be serializable for the object to be written out.
 */
public interface HealthNetDataManage extends Serializable {
	
	/** 医界： 获取首面信息  */
	public GetIndexData getHealthFamilyIndex(String cateNum) throws Exception;
	
	/** 获取今日推荐*/
	public GetRecommedData getTodayrecommed(String cateId) throws Exception;
	
	/** 本周精选*/
	public GetRecommedData getSelectionLaseWeek(String cateId) throws Exception;
	
	/** 获取下周预告*/
	public GetRecommedData getComingNextWeek(String cateId) throws Exception;
	
	/** 获取角色列表*/
	public GetFamliyRoleData getFamliyRoleList(String page, String count) throws Exception;
	
	/** 设置角色*/
	public GetFamliyRoleData saveFamliyRole(String id, String name, 
			String ageid,String headId, String sicknessids, String order) throws Exception;
	
	/** 重置角色*/
	public GetFamliyRoleData resetRole(String roleId) throws Exception;
	
	/** 导视预览*/
	public GetGuideDetailData getGuideDetail(String videoId) throws Exception;
	
	/** 头部类别列表*/
	public GetHeadListData getHeadList(String page, String count) throws Exception;

	/** 家庭主题列表详细信息*/
	public GetInfoDetailData getFamilyDetail(String cateid, String itemid) throws Exception;
	
	/*********************************以下为家庭的子模块内容 ************************************/
	
	/**
	 *  宝宝宝盒： 获取首面信息
	 */
	public GetIndexData getBabyBoxIndex(String cateNum) throws Exception;
	
	/**
	 *  宝宝宝盒： 宝宝系列列表
	 */
	public GetCategoryListData getBabyList(String cateId, String page, String count) throws Exception;
	
	/*
	 * 宝宝宝盒  主页：头部推荐位
	 */
	public GetCategoryListData getBabyRecommendList(String cateId) throws Exception;
	
	/** 宝宝宝盒： 系列详细*/
	public GetInfoDetailData getBabyBoxDetail(String subjectId) throws Exception;

	/*
	 * 视频医生： 获取首面信息
	 */
	public GetIndexData getVideoIndex(String cateNum) throws Exception;
	
	/**
	 * 视频医生： 列表视频列表
	 */
	public GetCategoryListData getVideoList(String cateId, String page, String count) throws Exception;

	/**
	 *  主页推荐位
	 */
	public GetCategoryListData getVideoRecommendList(String cateId) throws Exception;
	
	/**视频详细信息*/
	public GetInfoDetailData getVideoDetail(String videoId) throws Exception;

	/*********************************以下为节目收藏 ************************************/

	/** 节目收藏： 获取首页信息*/
	public FavoriteIndexData getProgrammeFavoriteIndex() throws Exception;

	/** 节目收藏： 分类节目列表*/
	public GetProgramListData getProgramList(String cateId, String page, String count) throws Exception;

	/** 节目收藏： 节目详细*/
	public GetProgramInfoData getProgramInfo(String programmeId) throws Exception;
}
