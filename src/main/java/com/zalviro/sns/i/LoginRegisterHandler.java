/*
 * Contract between the login and registration screens and their host. Implementers are told when a
 * login succeeds, either with credentials or through a third party. They are also asked to move to
 * the next step: subscription, registration, login, or the find-password steps (validate, new
 * password, success). Values gathered in one step are passed into the next call, such as a phone
 * number, tickStr and nick name.
 */
package com.zalviro.sns.i;

public interface LoginRegisterHandler {

	public void loginSucceed(String username, String password, int uId, String toKen, boolean isRegister, String userIcon);
	
	public void thirdLoginSucceed(String deviceToken, int uId);
	
	public void goToDingYueFragment(boolean isRegister);
	
	public void goToLoginAction(int loginAction, String nick, String userName);
	
	public void checkInstall();

	public void goToRegister1Fragment(boolean isRegister);

	public void goToLoginFragment(boolean isRegister, boolean isSetupPassword);
	
	public void goToFindPasswordFragment(boolean isRegister);

	public void goToFindPasswordFragmentValidateTicketCode(boolean isRegister, String userName);

	public void goToFindPasswordFragmentCreateNewPassword(boolean isRegister, String userNmae, String tickStr);

	public void findPasswordValidatePhoneNumber(String phoneNumber);
	
	/**
	 * Overload of the phone-number check that also carries an area code.
	 */
	public void findPasswordValidatePhoneNumber(String phoneNumber,String areaCode);

	public void findPasswordValidateCreateNewPassword(boolean isPerfectData, String userNmae, String tickStr, String newPassWord,String confirmPassWord);

	public void goToFindPasswordSuccess(boolean isRegister);

	public void goToRegisterValidate(String phoneNumber);

	public void goToRegisterPerfect(String phoneNumber, String tickStr);

	public void goToRegisterCommitFragment(String phoneNumber, String tickStr, String nickName);

	public void goToRegisterCommit(String phoneNumber, String tickStr, String password, String userIcon);

	public void goToRegisterThrid(String name, String icon);

}
