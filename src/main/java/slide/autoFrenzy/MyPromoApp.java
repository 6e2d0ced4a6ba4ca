/*
 * Holds a package name plus four ints named for a dialog's title, message, and no and yes buttons.
 */
package slide.autoFrenzy;

class MyPromoApp {

	public String PackageName;
	public int Title;
	public int Message;
	public int BtnNo;
	public int BtnYes;

	public MyPromoApp(String packageName_, int title_, int message_, int btnNo_, int btnYes_) {
		PackageName = packageName_;
		Title = title_;
		Message = message_;
		BtnNo = btnNo_;
		BtnYes = btnYes_;
	}

}
