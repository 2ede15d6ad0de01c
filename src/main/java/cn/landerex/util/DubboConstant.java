package cn.landerex.util;

public class DubboConstant {
	/**
	 * Dubbo defaults. RETRIES 2 allows up to three attempts per call under failover, and ACTIVES 0
	 * means no limit on concurrent calls.
	 */
	public final static String LOADBALANCE = "random";// 软负载均衡策略：random: 带权重的随机算法（默认）
														// / roundrobin
														// / leastactive / consistenthash

	public final static int RETRIES = 2;// 当出现一次失败之后 重试几次. 如果是幂等操作,设置重试次数可以增强稳定性. 如果是非幂等操作,建议设置成 0

	public final static int CONNECTIONS = 100;// 连接数

	public final static int ACTIVES = 0;// 服务在客户端的并发活动数限制。ACTIVES控制 每个service 并发 消费者
	// 端
										// (包括所有服务请求方客户端 )连接服务提供者的并发活动数(到服务提供者的速率调节)

	public final static String CLUSTER = "failover";// 集群容错：failover: 失败自动切换（默认） / failfast:
													// 快速失败只发起一次调用 / failsafe: 失败安全
													// 出现异常时，直接忽略 / failback: 失败自动恢复 记录失败请求定时重发 / forking: 并行调用
													// forks，一个失败即返回 / broadcast: 广播调用，一个失败即返回

	public final static String VERSION = "0.0.0";// 当同一接口有多个实现, 可以用版本号和组别进行区分

	public final static boolean DUBBO_ASYNC = false;// 是否异步调用

}
