// Stand-in for the platform's ADM.pi.PMClazDesCate_I: a member group (field or method group) of
// a class description.
package ADM.pi;

public interface PMClazDesCate_I {
}
