// Stand-in for the platform's ADM.pi.PMBussinessEntityObjectImpl: the type of the business entity
// objects (JavaBeans) the class designer builds from table descriptions; it asks nothing of them.
package ADM.pi;

public interface PMBussinessEntityObjectImpl {
}
