/*
 * Holds one family role from a role-list response: its id and name, the age, sickness and order
 * lists of TempInfo entries, a head picture, and the current plan number as a string. Setters
 * store the given references as they are, and unset fields stay null.
 */
package tv.huan.health.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo  implements Serializable{

    /**
     * Fixed at 1, so Java serialization keeps accepting stored instances after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;//序号
	private String name;//用户名字
	
	private List<TempInfo> ageCate;//年龄分類
	private List<TempInfo> sicknessCate;//疾病列表
	private TempInfo headPic;//头像
	
	private List<TempInfo> orderCate;//养身计划列表
	private String order;//当前计划的序号
	
	public List<TempInfo> getOrderCate() {
		return orderCate;
	}

	public void setOrderCate(List<TempInfo> orderCate) {
		this.orderCate = orderCate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TempInfo> getAgeCate() {
		return ageCate;
	}

	public void setAgeCate(List<TempInfo> ageCate) {
		this.ageCate = ageCate;
	}

	public List<TempInfo> getSicknessCate() {
		return sicknessCate;
	}

	public void setSicknessCate(List<TempInfo> sicknessCate) {
		this.sicknessCate = sicknessCate;
	}

	public TempInfo getHeadPic() {
		return headPic;
	}

	public void setHeadPic(TempInfo headPic) {
		this.headPic = headPic;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
	
}
