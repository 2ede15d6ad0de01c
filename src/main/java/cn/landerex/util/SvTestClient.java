/*
 * Routes a service test request to one of three targets chosen from the service model: a baffle
 * service, a Spring bean named by the model ID in a local XML config, or an external call through
 * EbcClient. Call checks for a baffle target first. It then goes local when the type is not "N"
 * and there is no external number, and otherwise calls testNL. testNL can redirect a type "B"
 * model to the model found by its external number, and either calls EbcClient synchronously or
 * waits on its Future.
 */
package cn.landerex.util;

import ADM.md.PMServiceRoot;

import AF.lg.AFlgLogLvl;
import AF.lg.AFlgLogger;
import AF.ut.AFUtility;

import cn.egssoft.common.service.IService;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;
import cn.egssoft.eap.client.EbcClient;
import cn.egssoft.pub.model.BaffleService;
import cn.egssoft.pub.util.ServiceUtil;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.util.WFResponseUtil;
import cn.sgisoft.spm.util.WFServiceUtil;

import com.thoughtworks.xstream.XStream;

import java.util.concurrent.Future;

import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/** 用于服务测试所调用适配器类
 */
public class SvTestClient {
	
	// 服务测试调用方法
	public static ServiceResponse Call (PMServiceRoot root,ServiceRequest req) throws Exception {
		ServiceResponse res = null; // 返回定义
		// Types "B" and "N" with the message flag set go straight to BaffleService, with the
		// model's own ID in "@ServiceId", and return before the XML dump below.
		if((root.getServiceType().equals("B") || root.getServiceType().equals("N")) && root.isMsg()) {
			req.setBodyValue("@ServiceId", root.getID()); // 存入调用服务的内部ID，即服务模型
			res = BaffleService.bfservice(req); // 调用
			return res;
		}
		String ssid = root.getSSID(); // 获取外部服务编号
		// Example: type "B" with an empty SSID runs the local bean, while type "N" always goes to
		// testNL, even with an empty SSID.
		if(!root.getServiceType().equals("N") && (ssid == null || "".equals(ssid))) {
			res = testLoclCall(root,req);
		}else {
			res = testNL(root,req);
		}
		XStream xs = new XStream();
		// Only responses from the local and testNL paths reach this stdout XML dump.
		System.out.println(xs.toXML(res));
		return res;
	}

	/** 调用内部或者外部服务
	 * @return ServiceResponse 返回服务结果
	 */
	private static ServiceResponse testNL(PMServiceRoot root, ServiceRequest req) {
		ServiceResponse res = null; // 返回定义
		// For type "B", the request's service ID is overwritten with the external number and the
		// model looked up by it is checked. If that model has the message flag, the baffle service
		// gets that model's ID. Otherwise the call falls through with the service ID already
		// changed.
		if(root.getServiceType().equals("B")) {
			req.setServiceId(root.getSSID());
			PMServiceRoot root1 = ServiceUtil.getServiceByRequest(req);
			if(root1.isMsg()) {
				req.setBodyValue("@ServiceId", root1.getID()); // 存入调用服务的内部ID，即服务模型
				res = BaffleService.bfservice(req); // 调用
				return res;
			}
		}
		if(!root.isAsync()) {
			res = testCall(root,req);
		}else {
			// 异步调用，等待执行结果
			Future<ServiceResponse> future = testAyncCall(root,req);
			try {
				// This blocks until the asynchronous call completes. Any exception from get is
				// replaced by a generic error response, and its cause is not logged.
				res = future.get();
			} catch (Exception e) {
				res = WFResponseUtil.getErrorResponse("获取异步执行结果异常");
			}
		}
		return res;
	}

	/** 调用外部同步服务
	 */
	private static ServiceResponse testCall(PMServiceRoot root, ServiceRequest req) {
		ServiceResponse res = null; // 返回定义
		res = EbcClient.call(req);
		return res;
	}

	/** 调用外部异步服务
	 */
	private static Future<ServiceResponse> testAyncCall(PMServiceRoot root, ServiceRequest req) {
		Future<ServiceResponse> future = null;
		future = EbcClient.ayncCall(req);
		return future;
	}
	
	// 3.调用本地服务
	@SuppressWarnings({ "deprecation", "resource" })
	private static ServiceResponse testLoclCall (PMServiceRoot root,ServiceRequest req) {
		// A new context is built on every test and closed in finally, so the config file is read
		// again on each call.
		AbstractXmlApplicationContext context = new FileSystemXmlApplicationContext( new String [] {
		 		"./springConf/testService.xml" } );
		String testclass = root.getID();
		IService service = null;
		// The model ID is used as the bean name in testService.xml.
		service = (IService) context.getBean(testclass);
		ServiceResponse res = null;
		try {
			res = service.invoke(req);
		} catch (Exception e) {
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, WFServiceUtil.Log,"测试类执行异常："
					+AFUtility.getExceptionMsg(e, 'D', -1));
			ServiceResponse errRes = WFResponseUtil.getErrorResponse("测试类执行异常");
			return errRes;
		} finally {
			context.close();
		}
		return res;
	}
	
	// 服务所有者输入输出
	public void testSpm (ServiceRequest req) {
		
	}
	// 获得服务所有者：当不存在时获得空
	@SuppressWarnings("unused")
	private WFRoot gainWFO(ServiceRequest req) throws Exception{
		if(req==null){
			return null;
		}
		WFRoot wfo = null;
		if(wfo==null){
			wfo = WFServiceUtil.getWFByRequest(req);
		}
		wfo = (WFRoot)AFUtility.cloneObjByXstream(wfo);
		return wfo;
	}
}
