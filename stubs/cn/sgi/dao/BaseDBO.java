// Stand-in for the platform's cn.sgi.dao.BaseDBO: the base class of the DBOs (data objects of a
// table) the class designer generates; the DAO layer that reads and writes them is not here.
package cn.sgi.dao;

public abstract class BaseDBO {
}
