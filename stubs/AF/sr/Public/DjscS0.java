// Stand-in for the platform's AF.sr.Public.DjscS0: the lines of a source file, s0[0..l-1]. The
// capacity given is a first size; AFsrPBSourcePrsUtl grows the array as a file needs.
package AF.sr.Public;

public class DjscS0 {
	public int l;
	public String[] s0;

	public DjscS0(int capacity) {
		s0 = new String[capacity];
	}
}
