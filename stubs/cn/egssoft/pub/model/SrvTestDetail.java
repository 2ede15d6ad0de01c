// Stand-in for the platform's cn.egssoft.pub.model.SrvTestDetail: one saved test run of a service
// (a row of the test history): service, channel, name, times, operator, response code and message,
// and the tester's comment (RESFLG).
package cn.egssoft.pub.model;

public class SrvTestDetail {
	private String ID;
	private String SRVID;
	private String CHANNELID;
	private String SRVNAME;
	private String URL;
	private String OPERTIME;
	private String INTIME;
	private String OUTTIME;
	private String OPERID;
	private String RESCODE;
	private String RESMSG;
	private String RESFLG;

	public String getID() { return ID; }
	public void setID(String id) { ID = id; }
	public String getSRVID() { return SRVID; }
	public void setSRVID(String srvId) { SRVID = srvId; }
	public String getCHANNELID() { return CHANNELID; }
	public void setCHANNELID(String channelId) { CHANNELID = channelId; }
	public String getSRVNAME() { return SRVNAME; }
	public void setSRVNAME(String srvName) { SRVNAME = srvName; }
	public String getURL() { return URL; }
	public void setURL(String url) { URL = url; }
	public String getOPERTIME() { return OPERTIME; }
	public void setOPERTIME(String operTime) { OPERTIME = operTime; }
	public String getINTIME() { return INTIME; }
	public void setINTIME(String inTime) { INTIME = inTime; }
	public String getOUTTIME() { return OUTTIME; }
	public void setOUTTIME(String outTime) { OUTTIME = outTime; }
	public String getOPERID() { return OPERID; }
	public void setOPERID(String operId) { OPERID = operId; }
	public String getRESCODE() { return RESCODE; }
	public void setRESCODE(String resCode) { RESCODE = resCode; }
	public String getRESMSG() { return RESMSG; }
	public void setRESMSG(String resMsg) { RESMSG = resMsg; }
	public String getRESFLG() { return RESFLG; }
	public void setRESFLG(String resFlg) { RESFLG = resFlg; }
}
