/*
 * Pairs a product id with a flag marking whether it is managed.
 */
package slide.autoFrenzy;

class InAppProduct{
	String Sku;
	boolean IsManaged;

	
	public InAppProduct(String sku_, boolean isManaged_){
		Sku = sku_;
		IsManaged = isManaged_;
	}
}
