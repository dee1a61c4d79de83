// Stand-in for the UC game SDK, which no registry serves: see README.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String mCustomInfo;
	private String mRoleId;
	private String mRoleName;
	private String mGrade;
	private float mAmount;
	private String mNotifyUrl;
	private String mTransactionNumCP;

	public void setCustomInfo(String customInfo) { mCustomInfo = customInfo; }
	public void setRoleId(String roleId) { mRoleId = roleId; }
	public void setRoleName(String roleName) { mRoleName = roleName; }
	public void setGrade(String grade) { mGrade = grade; }
	public void setAmount(float amount) { mAmount = amount; }
	public void setNotifyUrl(String notifyUrl) { mNotifyUrl = notifyUrl; }
	public void setTransactionNumCP(String transactionNumCP) { mTransactionNumCP = transactionNumCP; }

	public float getAmount() { return mAmount; }

	@Override
	public String toString() {
		return "roleId=" + mRoleId + " roleName=" + mRoleName + " grade=" + mGrade + " amount=" + mAmount
			+ " customInfo=" + mCustomInfo + " transactionNumCP=" + mTransactionNumCP + " notifyUrl=" + mNotifyUrl;
	}
}
