// Stand-in for the platform's cn.egssoft.common.service.IService: a service implementation, as
// the Spring test beans provide it.
package cn.egssoft.common.service;

public interface IService {
	ServiceResponse invoke(ServiceRequest req) throws Exception;
}
