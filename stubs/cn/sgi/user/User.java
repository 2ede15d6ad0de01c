// Stand-in for the platform's cn.sgi.user.User: the logged-in user, whose user info gives the
// login ID and the staff name.
package cn.sgi.user;

public class User {
	private final UserInfo userInfo;

	public User(String loginId, String staffName) {
		userInfo = new UserInfo(loginId, staffName);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public static class UserInfo {
		private final String loginId;
		private final String staffName;

		UserInfo(String loginId, String staffName) {
			this.loginId = loginId;
			this.staffName = staffName;
		}

		public String getLoginId() {
			return loginId;
		}

		public String getStaffName() {
			return staffName;
		}
	}
}
