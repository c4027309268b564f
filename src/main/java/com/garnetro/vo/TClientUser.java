/*
 * Holds one mobile-client user's account as a serializable bean: code, username, pwd, a string
 * lock flag, recharge time and IP, and sixteen subject pairs, each an expiry Date and a matching
 * NicId string. Each Date field starts as its own Date for the moment the object is built, and
 * isLock starts as "否". The full constructor overwrites all of these from its arguments, while
 * code is left for setCode. Every getter and setter reads or writes one field directly, with no
 * checks or copying, and nothing links an expiry time to its NicId, so callers keep each pair
 * consistent.
 */
package com.garnetro.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 移动客户端注册用户
 * 
 * 
 */
public class TClientUser implements Serializable {

	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 编码 */
	private Long code;
	/** 用户名称 */
	private String username;
	/** 密码 */
	private String pwd;
	/** 充值到期时间 */
	private Date rechargeTime = new Date();
	/** 是否锁住 */
	private String isLock = "否";
	/** 充值的时候ip */
	private String rechargeIp;
	/** 政治到期时间 */
	private Date politicalTime = new Date();
	/** 政治分配的网卡唯一标识 */
	private String politicalNicId;
	/** 数学到期时间 */
	private Date mathematicsTimer = new Date();
	/** 数学分配的网卡唯一标识 */
	private String mathematicsNicId;
	/** 公共英语到期时间 */
	private Date englishTime = new Date();
	/** 公共英语分配的网卡唯一标识 */
	private String englishNicId;
	/** 英语六级到期时间 */
	private Date englishSixTime = new Date();
	/** 英语六级分配的网卡唯一标识 */
	private String englishSixNicId;
	/** 英语4级到期时间 */
	private Date englishFourTime = new Date();
	/** 英语4级分配的网卡唯一标识 */
	private String englishFourNicId;
	/** 教育综合 */
	private Date educationTime = new Date();
	/** 教育综合分配的网卡唯一标识 */
	private String educationNicId;
	/** 计算机考试 */
	private Date tmcTime = new Date();
	/** 计算机考试分配的网卡唯一标识 */
	private String tmcNicId;
	/** 法硕到期时间 */
	private Date fashuoTime = new Date();
	/** 法硕分配的网卡唯一标识 */
	private String fashuoNicId;
	/** 心里到期时间 */
	private Date heartTime = new Date();
	/** 心里分配的网卡唯一标识 */
	private String heartNicId;
	/** 司法考试一到期时间 */
	private Date judicialTime = new Date();
	/** 司法考试一分配的网卡唯一标识 */
	private String judicialNicId;
	/** 司法考试二到期时间 */
	private Date judicialTwoTime = new Date();
	/** 司法考试二分配的网卡唯一标识 */
	private String judicialTwoNicId;
	/** 公务员笔试到期时间 */
	private Date judicialFreeTime = new Date();
	/** 公务员笔试分配的网卡唯一标识 */
	private String judicialFreeNicId;
	/** 国家线测试到期时间 */
	private Date lineTestTime = new Date();
	/** 国家线测试分配的网卡唯一标识 */
	private String lineTestNicId;
	/** 公安考试到期时间 */
	private Date shenOnTime = new Date();
	/** 公安考试分配的网卡唯一标识 */
	private String shenOnNicId;
	/** 面试到期时间 */
	private Date auditionTime = new Date();
	/** 面试分配的网卡唯一标识 */
	private String auditionNicId;
	/** 注会财务初级五到期时间 */
	private Date infrastructureTime = new Date();
	/** 注会财务初级五分配的网卡唯一标识 */
	private String infrastructureNicId;

	/**
	 * Leaves every field at its initializer. The seventeen Date fields hold separate Date objects
	 * for the moment of construction, isLock is "否", and code, username, pwd, rechargeIp and all
	 * NicId fields are null. On deserialization neither this constructor nor the initializers run,
	 * so a field absent from the stream comes back null rather than the current time or the isLock
	 * default.
	 */
	public TClientUser() {
	}

	/**
	 * Sets every field except code from its arguments, in declaration order; code stays null until
	 * setCode is called. The Date arguments of different subjects share a type, so two of them
	 * swapped still compile and land in the wrong subjects.
	 */
	public TClientUser(String username, String pwd, Date rechargeTime,
			String isLock, String rechargeIp, Date politicalTime,
			String politicalNicId, Date mathematicsTimer,
			String mathematicsNicId, Date englishTime, String englishNicId,
			Date englishSixTime, String englishSixNicId, Date englishFourTime,
			String englishFourNicId, Date educationTime, String educationNicId,
			Date tmcTime, String tmcNicId, Date fashuoTime, String fashuoNicId,
			Date heartTime, String heartNicId, Date judicialTime,
			String judicialNicId, Date judicialTwoTime,
			String judicialTwoNicId, Date judicialFreeTime,
			String judicialFreeNicId, Date lineTestTime, String lineTestNicId,
			Date shenOnTime, String shenOnNicId, Date auditionTime,
			String auditionNicId, Date infrastructureTime,
			String infrastructureNicId) {
		// The field initializers run right after this call and before the assignments below. Each
		// new Date() they create is therefore replaced, and the isLock default is overwritten.
		super();
		this.username = username;
		this.pwd = pwd;
		// A null argument is stored as null here. It does not fall back to the current time the
		// way the no-arg constructor's initializer would.
		this.rechargeTime = rechargeTime;
		// Any string, including null, is accepted and replaces the "否" default.
		this.isLock = isLock;
		this.rechargeIp = rechargeIp;
		this.politicalTime = politicalTime;
		this.politicalNicId = politicalNicId;
		this.mathematicsTimer = mathematicsTimer;
		this.mathematicsNicId = mathematicsNicId;
		this.englishTime = englishTime;
		this.englishNicId = englishNicId;
		this.englishSixTime = englishSixTime;
		this.englishSixNicId = englishSixNicId;
		this.englishFourTime = englishFourTime;
		this.englishFourNicId = englishFourNicId;
		this.educationTime = educationTime;
		this.educationNicId = educationNicId;
		this.tmcTime = tmcTime;
		this.tmcNicId = tmcNicId;
		this.fashuoTime = fashuoTime;
		this.fashuoNicId = fashuoNicId;
		this.heartTime = heartTime;
		this.heartNicId = heartNicId;
		this.judicialTime = judicialTime;
		this.judicialNicId = judicialNicId;
		this.judicialTwoTime = judicialTwoTime;
		this.judicialTwoNicId = judicialTwoNicId;
		this.judicialFreeTime = judicialFreeTime;
		this.judicialFreeNicId = judicialFreeNicId;
		this.lineTestTime = lineTestTime;
		this.lineTestNicId = lineTestNicId;
		this.shenOnTime = shenOnTime;
		this.shenOnNicId = shenOnNicId;
		this.auditionTime = auditionTime;
		this.auditionNicId = auditionNicId;
		this.infrastructureTime = infrastructureTime;
		this.infrastructureNicId = infrastructureNicId;
	}

	/**
	 * Returns null for an object built by either constructor until setCode has run.
	 */
	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns pwd exactly as it was stored; nothing in this class changes or checks it.
	 */
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Returns the same Date instance held in the field, so calling setTime on the result also
	 * changes this user's recharge time. The same holds for every Date getter below.
	 */
	public Date getRechargeTime() {
		return rechargeTime;
	}

	/**
	 * Stores the reference it is given, so later changes the caller makes to that Date also show
	 * here; null is accepted without complaint.
	 */
	public void setRechargeTime(Date rechargeTime) {
		this.rechargeTime = rechargeTime;
	}

	/**
	 * The lock flag is a String, not a boolean, so callers compare string values. On a no-arg
	 * instance the value is "否" until setIsLock replaces it.
	 */
	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getRechargeIp() {
		return rechargeIp;
	}

	public void setRechargeIp(String rechargeIp) {
		this.rechargeIp = rechargeIp;
	}

	/**
	 * The subject accessors from here down all follow one pattern: each time field has a matching
	 * NicId field. The two are read and written separately, and nothing keeps them in step.
	 */
	public Date getPoliticalTime() {
		return politicalTime;
	}

	public void setPoliticalTime(Date politicalTime) {
		this.politicalTime = politicalTime;
	}

	public String getPoliticalNicId() {
		return politicalNicId;
	}

	public void setPoliticalNicId(String politicalNicId) {
		this.politicalNicId = politicalNicId;
	}

	/**
	 * The getter and setter keep the mathematicsTimer spelling. JavaBeans-style tools therefore
	 * see a property named mathematicsTimer, unlike the ...Time names of the other subjects.
	 */
	public Date getMathematicsTimer() {
		return mathematicsTimer;
	}

	public void setMathematicsTimer(Date mathematicsTimer) {
		this.mathematicsTimer = mathematicsTimer;
	}

	public String getMathematicsNicId() {
		return mathematicsNicId;
	}

	public void setMathematicsNicId(String mathematicsNicId) {
		this.mathematicsNicId = mathematicsNicId;
	}

	public Date getEnglishTime() {
		return englishTime;
	}

	public void setEnglishTime(Date englishTime) {
		this.englishTime = englishTime;
	}

	public String getEnglishNicId() {
		return englishNicId;
	}

	public void setEnglishNicId(String englishNicId) {
		this.englishNicId = englishNicId;
	}

	public Date getEnglishSixTime() {
		return englishSixTime;
	}

	public void setEnglishSixTime(Date englishSixTime) {
		this.englishSixTime = englishSixTime;
	}

	public String getEnglishSixNicId() {
		return englishSixNicId;
	}

	public void setEnglishSixNicId(String englishSixNicId) {
		this.englishSixNicId = englishSixNicId;
	}

	public Date getEnglishFourTime() {
		return englishFourTime;
	}

	public void setEnglishFourTime(Date englishFourTime) {
		this.englishFourTime = englishFourTime;
	}

	public String getEnglishFourNicId() {
		return englishFourNicId;
	}

	public void setEnglishFourNicId(String englishFourNicId) {
		this.englishFourNicId = englishFourNicId;
	}

	public Date getEducationTime() {
		return educationTime;
	}

	public void setEducationTime(Date educationTime) {
		this.educationTime = educationTime;
	}

	public String getEducationNicId() {
		return educationNicId;
	}

	public void setEducationNicId(String educationNicId) {
		this.educationNicId = educationNicId;
	}

	public Date getTmcTime() {
		return tmcTime;
	}

	public void setTmcTime(Date tmcTime) {
		this.tmcTime = tmcTime;
	}

	public String getTmcNicId() {
		return tmcNicId;
	}

	public void setTmcNicId(String tmcNicId) {
		this.tmcNicId = tmcNicId;
	}

	public Date getFashuoTime() {
		return fashuoTime;
	}

	public void setFashuoTime(Date fashuoTime) {
		this.fashuoTime = fashuoTime;
	}

	public String getFashuoNicId() {
		return fashuoNicId;
	}

	public void setFashuoNicId(String fashuoNicId) {
		this.fashuoNicId = fashuoNicId;
	}

	public Date getHeartTime() {
		return heartTime;
	}

	public void setHeartTime(Date heartTime) {
		this.heartTime = heartTime;
	}

	public String getHeartNicId() {
		return heartNicId;
	}

	public void setHeartNicId(String heartNicId) {
		this.heartNicId = heartNicId;
	}

	public Date getJudicialTime() {
		return judicialTime;
	}

	public void setJudicialTime(Date judicialTime) {
		this.judicialTime = judicialTime;
	}

	public String getJudicialNicId() {
		return judicialNicId;
	}

	public void setJudicialNicId(String judicialNicId) {
		this.judicialNicId = judicialNicId;
	}

	public Date getJudicialTwoTime() {
		return judicialTwoTime;
	}

	public void setJudicialTwoTime(Date judicialTwoTime) {
		this.judicialTwoTime = judicialTwoTime;
	}

	public String getJudicialTwoNicId() {
		return judicialTwoNicId;
	}

	public void setJudicialTwoNicId(String judicialTwoNicId) {
		this.judicialTwoNicId = judicialTwoNicId;
	}

	public Date getJudicialFreeTime() {
		return judicialFreeTime;
	}

	public void setJudicialFreeTime(Date judicialFreeTime) {
		this.judicialFreeTime = judicialFreeTime;
	}

	public String getJudicialFreeNicId() {
		return judicialFreeNicId;
	}

	public void setJudicialFreeNicId(String judicialFreeNicId) {
		this.judicialFreeNicId = judicialFreeNicId;
	}

	public Date getLineTestTime() {
		return lineTestTime;
	}

	public void setLineTestTime(Date lineTestTime) {
		this.lineTestTime = lineTestTime;
	}

	public String getLineTestNicId() {
		return lineTestNicId;
	}

	public void setLineTestNicId(String lineTestNicId) {
		this.lineTestNicId = lineTestNicId;
	}

	public Date getShenOnTime() {
		return shenOnTime;
	}

	public void setShenOnTime(Date shenOnTime) {
		this.shenOnTime = shenOnTime;
	}

	public String getShenOnNicId() {
		return shenOnNicId;
	}

	public void setShenOnNicId(String shenOnNicId) {
		this.shenOnNicId = shenOnNicId;
	}

	public Date getAuditionTime() {
		return auditionTime;
	}

	public void setAuditionTime(Date auditionTime) {
		this.auditionTime = auditionTime;
	}

	public String getAuditionNicId() {
		return auditionNicId;
	}

	public void setAuditionNicId(String auditionNicId) {
		this.auditionNicId = auditionNicId;
	}

	/**
	 * This is the last subject pair. It follows the same pattern as the others and is filled by
	 * the final two arguments of the full constructor.
	 */
	public Date getInfrastructureTime() {
		return infrastructureTime;
	}

	public void setInfrastructureTime(Date infrastructureTime) {
		this.infrastructureTime = infrastructureTime;
	}

	public String getInfrastructureNicId() {
		return infrastructureNicId;
	}

	/**
	 * Setting the id leaves infrastructureTime untouched. A caller that assigns both must call
	 * both setters.
	 */
	public void setInfrastructureNicId(String infrastructureNicId) {
		this.infrastructureNicId = infrastructureNicId;
	}

}
