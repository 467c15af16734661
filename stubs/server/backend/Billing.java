// Part of the backend replacement: payments. Billing is not rebuilt: every payment answers unpaid.
package backend;

public interface Billing {

	/** Whether userId has paid amount for item. */
	boolean pay(String userId, String item, String amount);

	/** The billing of this replacement: nothing is ever paid. */
	Billing UNPAID = (userId, item, amount) -> false;
}
