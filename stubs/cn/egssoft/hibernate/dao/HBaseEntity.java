// Stand-in for the platform's cn.egssoft.hibernate.dao.HBaseEntity: the base class of the entity
// classes that the code generators write (dbo.lsn.TbtoBeo).
package cn.egssoft.hibernate.dao;

public class HBaseEntity {
}
