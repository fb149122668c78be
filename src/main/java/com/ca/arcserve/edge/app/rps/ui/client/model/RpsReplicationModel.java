/*
 * A GXT model for one replication target's settings: host, port and login, stream count, a
 * throttling type and simple value, start schedule and retry codes, transport and protocol codes,
 * compression and encryption flags, and an optional proxy with its own login. Most values sit in
 * the inherited property map under fixed keys. The two encrypted-password flags are private
 * fields, and the policy and throttling sub-models are public fields, so all four live outside the
 * property map and are not seen by code that handles properties generically.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsReplicationModel extends BaseModelData {
	private static final long serialVersionUID = 4312579445789135922L;
	/**
	 * This is a plain field with a default of false, changed only by setEncryptedPassword. It is
	 * not stored in the property map alongside Password.
	 */
	private boolean isEncryptedPassword = false;
	private boolean isEncryptedProxyPassword = false;
	/**
	 * This is created with the model and reachable both directly and through getPolicy and
	 * setPolicy. Because setPolicy replaces the whole object, references taken earlier keep
	 * pointing at the old one.
	 */
	public ReplicationPolicyModel policy = new ReplicationPolicyModel();
	/**
	 * This throttling sub-model is created with the model and is separate from the BandThrotType
	 * and BandThrotSimp properties. Nothing in this class copies values between them.
	 */
	public BandWidthThrottlingModel brandWidthThrottlingModel = new BandWidthThrottlingModel();
	
	/**
	 * Property getters here return null while their key is unset, because none of them supplies a
	 * default.
	 */
	public String getHostName() {
        return this.get("HostName");
    }

    public void setHostName(String HostName) {
        this.set("HostName", HostName);
    }
    
    public Integer getPort() {
        return this.get("Port");
    }

    public void setPort(Integer Port) {
        this.set("Port", Port);
    }
    
    public String getUser() {
        return (String) this.get("User");
    }

    public void setUser(String User) {
        this.set("User", User);
    }
    
    public String getPassword() {
        return (String) this.get("Password");
    }

    public void setPassword(String Password) {
        this.set("Password", Password);
    }
    
    public Integer getStream() {
        return this.get("Stream");
    }

    public void setStream(Integer Stream) {
        this.set("Stream", Stream);
    }

    public Integer getBandThrotType() {
        return this.get("BandThrotType");
    }

    public void setBandThrotType(Integer BandThrotType) {
        this.set("BandThrotType", BandThrotType);
    }
    
    public Long getBandThrotSimp() {
        return this.get("BandThrotSimp");
    }

    public void setBandThrotSimp(Long BandThrotSimp) {
        this.set("BandThrotSimp", BandThrotSimp);
    }
    
    public Integer getRepStartType() {
        return this.get("RepStartType");
    }

    public void setRepStartType(Integer RepStartType) {
        this.set("RepStartType", RepStartType);
    }
    
    public Long getRepStartTime() {
        return this.get("RepStartTime");
    }

    public void setRepStartTime(Long RepStartTime) {
        this.set("RepStartTime", RepStartTime);
    }
    
    public Integer getRepStartDayOfWeek() {
        return this.get("RepStartDayOfWeek");
    }

    public void setRepStartDayOfWeek(Integer RepStartDayOfWeek) {
        this.set("RepStartDayOfWeek", RepStartDayOfWeek);
    }
    
    public Integer getRepStartLoop() {
        return this.get("RepStartLoop");
    }

    public void setRepStartLoop(Integer RepStartLoop) {
        this.set("RepStartLoop", RepStartLoop);
    }
    
    public Integer getTransportMode() {
        return this.get("TransportMode");
    }

    public void setTransportMode(Integer TransportMode) {
        this.set("TransportMode", TransportMode);
    }
    
    public Boolean getEnableReplication() {
        return this.get("EnableReplication");
    }

    public void setEnableReplication(Boolean EnableReplication){
    	this.set("EnableReplication", EnableReplication);
    }
    public Boolean getCompress(){
    	return this.get("Compress");
    }
    public void setCompress(Boolean Compress){
    	this.set("Compress", Compress);
    }
    public Boolean getEncryption(){
    	return this.get("Encryption");
    }
    public ReplicationPolicyModel getPolicy() {
		return policy;
	}
	public void setPolicy(ReplicationPolicyModel policy) {
		this.policy = policy;
	}
    public void setEncryption(Boolean Encryption){
    	this.set("Encryption", Encryption);
    }
    
    public Integer getProtocol(){
    	return this.get("Protocol");
    }

    public void setProtocol(Integer Protocol){
    	this.set("Protocol", Protocol);
    }
    
    /**
     * MakeupRetryStart and MakeupRetryTimes are independent Integer properties, and nothing here
     * checks their range.
     */
    public Integer getMakeupRetryStart(){
    	return this.get("MakeupRetryStart");
    }
    
    public void setMakeupRetryStart(Integer MakeupRetryStart){
    	this.set("MakeupRetryStart", MakeupRetryStart);
    }
    
    
    public Integer getMakeupRetryTimes(){
    	return this.get("MakeupRetryTimes");
    }
    
    public void setMakeupRetryTimes(Integer MakeupRetryTimes){
    	this.set("MakeupRetryTimes", MakeupRetryTimes);
    }
    
    /**
     * The proxy keys use lower camel case, such as enableProxy and proxyHostname, while the other
     * keys start with a capital letter, so code reading the map by key must match the exact
     * spelling. The Boolean may be null, so unboxing it directly can throw.
     */
    public Boolean isEnableProxy(){
    	return (Boolean)this.get("enableProxy");
    }
    
    public void setEnableProxy(Boolean isEnableProxy){
    	this.set("enableProxy", isEnableProxy);
    }
    
    public String getProxyHostname(){
    	return (String)this.get("proxyHostname");
    }
    
    public void setProxyHostname(String proxyHostname){
    	this.set("proxyHostname", proxyHostname);
    }
    
    public String getProxyUsername(){
    	return (String)this.get("proxyUsername");
    }
    
    public void setProxyUsername(String proxyUsername){
    	this.set("proxyUsername", proxyUsername);
    }
    
    public String getProxyPassword(){
    	return (String)this.get("proxyPassword");
    }
    
    public void setProxyPassword(String proxyPassword){
    	this.set("proxyPassword", proxyPassword);
    }
    
    public Integer getProxyPort(){
    	return (Integer)this.get("proxyPort");
    }
    
    public void setProxyPort(Integer proxyPort){
    	this.set("proxyPort", proxyPort);
    }
    
    public Boolean isProxyRequireAuthentication(){
    	return (Boolean)this.get("proxyRequireAuthentication");
    }
    
    public void setProxyRequireAuthentication(Boolean isProxyRequireAuthentication){
    	this.set("proxyRequireAuthentication", isProxyRequireAuthentication);
    }

	/**
	 * This returns the plain field, so the flag is false for a new model regardless of what the
	 * Password property holds.
	 */
	public boolean isEncryptedPassword() {
		return isEncryptedPassword;
	}
	public void setEncryptedPassword(boolean isEncryptedPassword) {
		this.isEncryptedPassword = isEncryptedPassword;
	}

	public boolean isEncryptedProxyPassword() {
		return isEncryptedProxyPassword;
	}

	public void setEncryptedProxyPassword(boolean isEncryptedProxyPassword) {
		this.isEncryptedProxyPassword = isEncryptedProxyPassword;
	}
}
