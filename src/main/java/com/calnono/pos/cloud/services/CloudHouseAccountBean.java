/*
 * Holds one house account record exchanged with a SOAP service through ksoap2's KvmSerializable
 * interface. The SoapObject constructor copies each known property into a public field. A property
 * may arrive as a SoapPrimitive, which is parsed from its text, or as an already typed value;
 * fields missing from the response keep their declared defaults. getProperty, getPropertyInfo and
 * getPropertyCount describe the same 34 fields under the same indexes, so ksoap2 can read names,
 * types and values in one consistent order. The due date, the invoice-sent date and a grouped
 * account number are built on first request from the fields and then cached.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Callers read and write the public fields directly; only the three derived values (dates and
 * formatted number) go through getters.
 */
public class CloudHouseAccountBean implements KvmSerializable {
	
	/**
	 * Leaves every field at its declared default, e.g. creditLine 25.0, creditTermsInDays 30,
	 * balance 0.0, strings null and booleans false.
	 */
	public CloudHouseAccountBean() {

	}
	
	/**
	 * Fills fields from a SOAP response one property at a time in alphabetical order; each block
	 * runs only when hasProperty finds that name, so a partial response sets only the fields it
	 * carries.
	 */
	public CloudHouseAccountBean(SoapObject soapObject) {
		// A null response yields the same object as the no-argument constructor.
		if(soapObject == null) {
			return;
		}
		// String properties: a SoapPrimitive is converted with toString, a plain String is copied,
		// and a null value or any other type leaves the field null.
		if(soapObject.hasProperty("address")) {
			Object address = soapObject.getProperty("address");
			// getClass().equals matches SoapPrimitive exactly, so a subclass instance skips this
			// branch and falls to the instanceof test below.
			if(address != null && address.getClass().equals(SoapPrimitive.class)) {
				this.address = ((SoapPrimitive) address).toString();
			}
			else if(address != null && address instanceof String) {
				this.address = (String) address;
			}
		}
		if(soapObject.hasProperty("addressOther")) {
			Object addressOther = soapObject.getProperty("addressOther");
			if(addressOther != null && addressOther.getClass().equals(SoapPrimitive.class)) {
				this.addressOther = ((SoapPrimitive) addressOther).toString();
			}
			else if(addressOther != null && addressOther instanceof String) {
				this.addressOther = (String) addressOther;
			}
		}
		if(soapObject.hasProperty("balance")) {
			Object balance = soapObject.getProperty("balance");
			if(balance != null && balance.getClass().equals(SoapPrimitive.class)) {
				// Double.parseDouble turns text such as "12.50" into 12.5; text that is not a
				// number throws NumberFormatException out of the constructor and no object is
				// built.
				this.balance = Double.parseDouble(((SoapPrimitive) balance).toString());
			}
			else if(balance != null && balance instanceof Number) {
				// A value already decoded as a boxed number is widened with doubleValue, so an
				// Integer 12 becomes 12.0.
				this.balance = ((Number) balance).doubleValue();
			}
		}
		if(soapObject.hasProperty("billingName")) {
			Object billingName = soapObject.getProperty("billingName");
			if(billingName != null && billingName.getClass().equals(SoapPrimitive.class)) {
				this.billingName = ((SoapPrimitive) billingName).toString();
			}
			else if(billingName != null && billingName instanceof String) {
				this.billingName = (String) billingName;
			}
		}
		if(soapObject.hasProperty("city")) {
			Object city = soapObject.getProperty("city");
			if(city != null && city.getClass().equals(SoapPrimitive.class)) {
				this.city = ((SoapPrimitive) city).toString();
			}
			else if(city != null && city instanceof String) {
				this.city = (String) city;
			}
		}
		if(soapObject.hasProperty("creditCardResponseBean")) {
			// The nested value is cast straight to SoapObject, so any other type here throws
			// ClassCastException; parsing of its contents is delegated to CreditCardResponseBean.
			SoapObject creditCardResponseBeanObject = (SoapObject) soapObject.getProperty("creditCardResponseBean");
			this.creditCardResponseBean = new CreditCardResponseBean(creditCardResponseBeanObject);
		}
		if(soapObject.hasProperty("creditCardTokens")) {
			SoapObject vectorCreditCardTokenStubObject = (SoapObject) soapObject.getProperty("creditCardTokens");
			// The token list arrives as one SoapObject and is handed whole to
			// VectorCreditCardTokenStub to unpack.
			this.creditCardTokens = new VectorCreditCardTokenStub(vectorCreditCardTokenStubObject);
		}
		// If the response omits creditLine, the field keeps its default of 25.0 rather than
		// becoming zero.
		if(soapObject.hasProperty("creditLine")) {
			Object creditLine = soapObject.getProperty("creditLine");
			if(creditLine != null && creditLine.getClass().equals(SoapPrimitive.class)) {
				this.creditLine = Double.parseDouble(((SoapPrimitive) creditLine).toString());
			}
			else if(creditLine != null && creditLine instanceof Number) {
				this.creditLine = ((Number) creditLine).doubleValue();
			}
		}
		if(soapObject.hasProperty("creditTermsInDays")) {
			Object creditTermsInDays = soapObject.getProperty("creditTermsInDays");
			if(creditTermsInDays != null && creditTermsInDays.getClass().equals(SoapPrimitive.class)) {
				// Long.parseLong accepts only whole-number text: "30" gives 30, while "30.0"
				// throws NumberFormatException.
				this.creditTermsInDays = Long.parseLong(((SoapPrimitive) creditTermsInDays).toString());
			}
			else if(creditTermsInDays != null && creditTermsInDays instanceof Number) {
				this.creditTermsInDays = ((Number) creditTermsInDays).longValue();
			}
		}
		if(soapObject.hasProperty("currentDue")) {
			Object currentDue = soapObject.getProperty("currentDue");
			if(currentDue != null && currentDue.getClass().equals(SoapPrimitive.class)) {
				this.currentDue = Double.parseDouble(((SoapPrimitive) currentDue).toString());
			}
			else if(currentDue != null && currentDue instanceof Number) {
				this.currentDue = ((Number) currentDue).doubleValue();
			}
		}
		if(soapObject.hasProperty("description")) {
			Object description = soapObject.getProperty("description");
			if(description != null && description.getClass().equals(SoapPrimitive.class)) {
				this.description = ((SoapPrimitive) description).toString();
			}
			else if(description != null && description instanceof String) {
				this.description = (String) description;
			}
		}
		// This raw value feeds getDueDate, so it must be set before that getter is first called.
		if(soapObject.hasProperty("dueDateAsLong")) {
			Object dueDateAsLong = soapObject.getProperty("dueDateAsLong");
			if(dueDateAsLong != null && dueDateAsLong.getClass().equals(SoapPrimitive.class)) {
				this.dueDateAsLong = Long.parseLong(((SoapPrimitive) dueDateAsLong).toString());
			}
			else if(dueDateAsLong != null && dueDateAsLong instanceof Number) {
				this.dueDateAsLong = ((Number) dueDateAsLong).longValue();
			}
		}
		if(soapObject.hasProperty("email")) {
			Object email = soapObject.getProperty("email");
			if(email != null && email.getClass().equals(SoapPrimitive.class)) {
				this.email = ((SoapPrimitive) email).toString();
			}
			else if(email != null && email instanceof String) {
				this.email = (String) email;
			}
		}
		if(soapObject.hasProperty("expirationAsLong")) {
			Object expirationAsLong = soapObject.getProperty("expirationAsLong");
			if(expirationAsLong != null && expirationAsLong.getClass().equals(SoapPrimitive.class)) {
				this.expirationAsLong = Long.parseLong(((SoapPrimitive) expirationAsLong).toString());
			}
			else if(expirationAsLong != null && expirationAsLong instanceof Number) {
				this.expirationAsLong = ((Number) expirationAsLong).longValue();
			}
		}
		if(soapObject.hasProperty("houseAcctCD")) {
			Object houseAcctCD = soapObject.getProperty("houseAcctCD");
			if(houseAcctCD != null && houseAcctCD.getClass().equals(SoapPrimitive.class)) {
				this.houseAcctCD = Long.parseLong(((SoapPrimitive) houseAcctCD).toString());
			}
			else if(houseAcctCD != null && houseAcctCD instanceof Number) {
				this.houseAcctCD = ((Number) houseAcctCD).longValue();
			}
		}
		if(soapObject.hasProperty("houseAcctID")) {
			Object houseAcctID = soapObject.getProperty("houseAcctID");
			if(houseAcctID != null && houseAcctID.getClass().equals(SoapPrimitive.class)) {
				this.houseAcctID = ((SoapPrimitive) houseAcctID).toString();
			}
			else if(houseAcctID != null && houseAcctID instanceof String) {
				this.houseAcctID = (String) houseAcctID;
			}
		}
		if(soapObject.hasProperty("houseAcctPaymentAmount")) {
			Object houseAcctPaymentAmount = soapObject.getProperty("houseAcctPaymentAmount");
			if(houseAcctPaymentAmount != null && houseAcctPaymentAmount.getClass().equals(SoapPrimitive.class)) {
				this.houseAcctPaymentAmount = Double.parseDouble(((SoapPrimitive) houseAcctPaymentAmount).toString());
			}
			else if(houseAcctPaymentAmount != null && houseAcctPaymentAmount instanceof Number) {
				this.houseAcctPaymentAmount = ((Number) houseAcctPaymentAmount).doubleValue();
			}
		}
		if(soapObject.hasProperty("houseAcctPaymentRequested")) {
			Object houseAcctPaymentRequested = soapObject.getProperty("houseAcctPaymentRequested");
			if(houseAcctPaymentRequested != null && houseAcctPaymentRequested.getClass().equals(SoapPrimitive.class)) {
				this.houseAcctPaymentRequested = Double.parseDouble(((SoapPrimitive) houseAcctPaymentRequested).toString());
			}
			else if(houseAcctPaymentRequested != null && houseAcctPaymentRequested instanceof Number) {
				this.houseAcctPaymentRequested = ((Number) houseAcctPaymentRequested).doubleValue();
			}
		}
		if(soapObject.hasProperty("houseEmployeeCD")) {
			Object houseEmployeeCD = soapObject.getProperty("houseEmployeeCD");
			if(houseEmployeeCD != null && houseEmployeeCD.getClass().equals(SoapPrimitive.class)) {
				this.houseEmployeeCD = Long.parseLong(((SoapPrimitive) houseEmployeeCD).toString());
			}
			else if(houseEmployeeCD != null && houseEmployeeCD instanceof Number) {
				this.houseEmployeeCD = ((Number) houseEmployeeCD).longValue();
			}
		}
		if(soapObject.hasProperty("houseEmployeeName")) {
			Object houseEmployeeName = soapObject.getProperty("houseEmployeeName");
			if(houseEmployeeName != null && houseEmployeeName.getClass().equals(SoapPrimitive.class)) {
				this.houseEmployeeName = ((SoapPrimitive) houseEmployeeName).toString();
			}
			else if(houseEmployeeName != null && houseEmployeeName instanceof String) {
				this.houseEmployeeName = (String) houseEmployeeName;
			}
		}
		if(soapObject.hasProperty("invoiceSentDateAsLong")) {
			Object invoiceSentDateAsLong = soapObject.getProperty("invoiceSentDateAsLong");
			if(invoiceSentDateAsLong != null && invoiceSentDateAsLong.getClass().equals(SoapPrimitive.class)) {
				this.invoiceSentDateAsLong = Long.parseLong(((SoapPrimitive) invoiceSentDateAsLong).toString());
			}
			else if(invoiceSentDateAsLong != null && invoiceSentDateAsLong instanceof Number) {
				this.invoiceSentDateAsLong = ((Number) invoiceSentDateAsLong).longValue();
			}
		}
		if(soapObject.hasProperty("isOpen")) {
			Object isOpen = soapObject.getProperty("isOpen");
			if(isOpen != null && isOpen.getClass().equals(SoapPrimitive.class)) {
				// Boolean.parseBoolean is true only for "true" in any letter case; "1", "yes" or
				// "" all give false.
				this.isOpen = Boolean.parseBoolean(((SoapPrimitive) isOpen).toString());
			}
			else if(isOpen != null && isOpen instanceof Boolean) {
				// The cast unboxes the Boolean into the primitive field.
				this.isOpen = (boolean) isOpen;
			}
		}
		if(soapObject.hasProperty("isPastDue")) {
			Object isPastDue = soapObject.getProperty("isPastDue");
			if(isPastDue != null && isPastDue.getClass().equals(SoapPrimitive.class)) {
				this.isPastDue = Boolean.parseBoolean(((SoapPrimitive) isPastDue).toString());
			}
			else if(isPastDue != null && isPastDue instanceof Boolean) {
				this.isPastDue = (boolean) isPastDue;
			}
		}
		if(soapObject.hasProperty("name")) {
			Object name = soapObject.getProperty("name");
			if(name != null && name.getClass().equals(SoapPrimitive.class)) {
				this.name = ((SoapPrimitive) name).toString();
			}
			else if(name != null && name instanceof String) {
				this.name = (String) name;
			}
		}
		if(soapObject.hasProperty("phoneNumber")) {
			Object phoneNumber = soapObject.getProperty("phoneNumber");
			if(phoneNumber != null && phoneNumber.getClass().equals(SoapPrimitive.class)) {
				this.phoneNumber = ((SoapPrimitive) phoneNumber).toString();
			}
			else if(phoneNumber != null && phoneNumber instanceof String) {
				this.phoneNumber = (String) phoneNumber;
			}
		}
		if(soapObject.hasProperty("printPayReceipt")) {
			Object printPayReceipt = soapObject.getProperty("printPayReceipt");
			if(printPayReceipt != null && printPayReceipt.getClass().equals(SoapPrimitive.class)) {
				this.printPayReceipt = Boolean.parseBoolean(((SoapPrimitive) printPayReceipt).toString());
			}
			else if(printPayReceipt != null && printPayReceipt instanceof Boolean) {
				this.printPayReceipt = (boolean) printPayReceipt;
			}
		}
		if(soapObject.hasProperty("requestDeletion")) {
			Object requestDeletion = soapObject.getProperty("requestDeletion");
			if(requestDeletion != null && requestDeletion.getClass().equals(SoapPrimitive.class)) {
				this.requestDeletion = Boolean.parseBoolean(((SoapPrimitive) requestDeletion).toString());
			}
			else if(requestDeletion != null && requestDeletion instanceof Boolean) {
				this.requestDeletion = (boolean) requestDeletion;
			}
		}
		if(soapObject.hasProperty("requestSetActive")) {
			Object requestSetActive = soapObject.getProperty("requestSetActive");
			if(requestSetActive != null && requestSetActive.getClass().equals(SoapPrimitive.class)) {
				this.requestSetActive = Boolean.parseBoolean(((SoapPrimitive) requestSetActive).toString());
			}
			else if(requestSetActive != null && requestSetActive instanceof Boolean) {
				this.requestSetActive = (boolean) requestSetActive;
			}
		}
		if(soapObject.hasProperty("requestSetInactive")) {
			Object requestSetInactive = soapObject.getProperty("requestSetInactive");
			if(requestSetInactive != null && requestSetInactive.getClass().equals(SoapPrimitive.class)) {
				this.requestSetInactive = Boolean.parseBoolean(((SoapPrimitive) requestSetInactive).toString());
			}
			else if(requestSetInactive != null && requestSetInactive instanceof Boolean) {
				this.requestSetInactive = (boolean) requestSetInactive;
			}
		}
		if(soapObject.hasProperty("requiresSignature")) {
			Object requiresSignature = soapObject.getProperty("requiresSignature");
			if(requiresSignature != null && requiresSignature.getClass().equals(SoapPrimitive.class)) {
				this.requiresSignature = Boolean.parseBoolean(((SoapPrimitive) requiresSignature).toString());
			}
			else if(requiresSignature != null && requiresSignature instanceof Boolean) {
				this.requiresSignature = (boolean) requiresSignature;
			}
		}
		if(soapObject.hasProperty("resultMessage")) {
			Object resultMessage = soapObject.getProperty("resultMessage");
			if(resultMessage != null && resultMessage.getClass().equals(SoapPrimitive.class)) {
				this.resultMessage = ((SoapPrimitive) resultMessage).toString();
			}
			else if(resultMessage != null && resultMessage instanceof String) {
				this.resultMessage = (String) resultMessage;
			}
		}
		if(soapObject.hasProperty("state")) {
			Object state = soapObject.getProperty("state");
			if(state != null && state.getClass().equals(SoapPrimitive.class)) {
				this.state = ((SoapPrimitive) state).toString();
			}
			else if(state != null && state instanceof String) {
				this.state = (String) state;
			}
		}
		if(soapObject.hasProperty("success")) {
			Object success = soapObject.getProperty("success");
			if(success != null && success.getClass().equals(SoapPrimitive.class)) {
				this.success = Boolean.parseBoolean(((SoapPrimitive) success).toString());
			}
			else if(success != null && success instanceof Boolean) {
				this.success = (boolean) success;
			}
		}
		if(soapObject.hasProperty("zipCode")) {
			Object zipCode = soapObject.getProperty("zipCode");
			if(zipCode != null && zipCode.getClass().equals(SoapPrimitive.class)) {
				this.zipCode = ((SoapPrimitive) zipCode).toString();
			}
			else if(zipCode != null && zipCode instanceof String) {
				this.zipCode = (String) zipCode;
			}
		}
	}

	/**
	 * Returns the field stored at a fixed index, 0 to 33, in the same order getPropertyInfo names
	 * them; primitive fields come back autoboxed as Double, Long or Boolean.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index) {
		case 0:
			return address;
		case 1:
			return addressOther;
		case 2:
			return balance;
		case 3:
			return billingName;
		case 4:
			return city;
		case 5:
			return creditCardResponseBean;
		case 6:
			return creditCardTokens;
		case 7:
			return creditLine;
		case 8:
			return creditTermsInDays;
		case 9:
			return currentDue;
		case 10:
			return description;
		case 11:
			return dueDateAsLong;
		case 12:
			return email;
		case 13:
			return expirationAsLong;
		case 14:
			return houseAcctCD;
		case 15:
			return houseAcctID;
		case 16:
			return houseAcctPaymentAmount;
		case 17:
			return houseAcctPaymentRequested;
		case 18:
			return houseEmployeeCD;
		case 19:
			return houseEmployeeName;
		case 20:
			return invoiceSentDateAsLong;
		case 21:
			return isOpen;
		case 22:
			return isPastDue;
		case 23:
			return name;
		case 24:
			return phoneNumber;
		case 25:
			return printPayReceipt;
		case 26:
			return requestDeletion;
		case 27:
			return requestSetActive;
		case 28:
			return requestSetInactive;
		case 29:
			return requiresSignature;
		case 30:
			return resultMessage;
		case 31:
			return state;
		case 32:
			return success;
		case 33:
			return zipCode;
		}
		// Any index outside 0 to 33 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {

		// Must equal the number of cases in getProperty and getPropertyInfo; adding a field means
		// updating all three together and keeping the index order aligned.
		return 34;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			// STRING_CLASS marks a plain string element.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "address";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "addressOther";
			break;
		case 2:
			info.type = Double.class;
			info.name = "balance";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "billingName";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "city";
			break;
		case 5:
			// The nested bean is declared by its own class, so ksoap2 serializes it through that
			// class's own property methods.
			info.type = CreditCardResponseBean.class;
			info.name = "creditCardResponseBean";
			break;
		case 6:
			// VECTOR_CLASS marks the token list as a repeated element.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "creditCardTokens";
			break;
		case 7:
			info.type = Double.class;
			info.name = "creditLine";
			break;
		case 8:
			// Whole-number fields are declared as Long to match the boxed values getProperty
			// returns for them.
			info.type = Long.class;
			info.name = "creditTermsInDays";
			break;
		case 9:
			info.type = Double.class;
			info.name = "currentDue";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 11:
			info.type = Long.class;
			info.name = "dueDateAsLong";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "email";
			break;
		case 13:
			info.type = Long.class;
			info.name = "expirationAsLong";
			break;
		case 14:
			info.type = Long.class;
			info.name = "houseAcctCD";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "houseAcctID";
			break;
		case 16:
			info.type = Double.class;
			info.name = "houseAcctPaymentAmount";
			break;
		case 17:
			info.type = Double.class;
			info.name = "houseAcctPaymentRequested";
			break;
		case 18:
			info.type = Long.class;
			info.name = "houseEmployeeCD";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "houseEmployeeName";
			break;
		case 20:
			info.type = Long.class;
			info.name = "invoiceSentDateAsLong";
			break;
		case 21:
			// Boolean fields use BOOLEAN_CLASS so they serialize as true or false.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOpen";
			break;
		case 22:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPastDue";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		case 25:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "printPayReceipt";
			break;
		case 26:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "requestDeletion";
			break;
		case 27:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "requestSetActive";
			break;
		case 28:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "requestSetInactive";
			break;
		case 29:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "requiresSignature";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "state";
			break;
		case 32:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zipCode";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
	/**
	 * The public fields below hold the values copied from the response; their declared initial
	 * values are what remains when a property is absent.
	 */
	public String address;
	public String addressOther;
	public double balance = 0.0D;
	public String billingName;
	public String city;
	public CreditCardResponseBean creditCardResponseBean;
	public VectorCreditCardTokenStub creditCardTokens;
	/**
	 * Default credit line used until the service supplies one.
	 */
	public double creditLine = 25.00d;
	/**
	 * Default payment term of 30, kept when the response has no creditTermsInDays.
	 */
	public long creditTermsInDays = 30L;
	public double currentDue = 0.0D;
	public String description;
	/**
	 * getDueDate passes this to new Date(long), which reads it as milliseconds since the epoch; 0
	 * gives the epoch instant itself.
	 */
	public long dueDateAsLong;
	/**
	 * Cache filled on the first getDueDate call and not cleared afterwards.
	 */
	private Date dueDate;
	public String email;
	public long expirationAsLong;
	public long houseAcctCD;
	public String houseAcctID;
	public double houseAcctPaymentAmount;
	public double houseAcctPaymentRequested;
	public long houseEmployeeCD;
	public String houseEmployeeName;
	public long invoiceSentDateAsLong;
	/**
	 * Cache for getInvoiceSentDate, built from invoiceSentDateAsLong on first use.
	 */
	private Date invoiceSentDate;
	public boolean isOpen;
	public boolean isPastDue;
	public String name;
	public String phoneNumber;
	public boolean printPayReceipt;
	public boolean requestDeletion;
	public boolean requestSetActive;
	public boolean requestSetInactive;
	public boolean requiresSignature;
	public String resultMessage;
	public String state;
	public boolean success;
	public String zipCode;
	
	/**
	 * Local-only flag: it has no index in getProperty or getPropertyInfo, so it is never part of
	 * the serialized properties.
	 */
	private boolean markedAsDeleted;
	
	/**
	 * Cache for getFormattedHouseAccountNumber; once set it is returned as is.
	 */
	private String formattedHouseAcctNumber;
	
	/**
	 * Builds the Date once from dueDateAsLong; later changes to dueDateAsLong do not refresh the
	 * cached Date.
	 */
	public Date getDueDate() {
		if(dueDate == null) {
			dueDate = new Date(dueDateAsLong);
		}
		return dueDate;
	}
	
	/**
	 * Same lazy pattern as getDueDate: the first call fixes the Date from invoiceSentDateAsLong
	 * and later calls return that same object.
	 */
	public Date getInvoiceSentDate() {
		if(invoiceSentDate == null) {
			invoiceSentDate = new Date(invoiceSentDateAsLong);
		}
		return invoiceSentDate;
	}

	/**
	 * Reports the local deletion mark set through setMarkedAsDeleted; false until set.
	 */
	public boolean isMarkedAsDeleted() {
		return markedAsDeleted;
	}

	/**
	 * Sets only the local mark; it does not touch requestDeletion, which is the field sent to the
	 * service.
	 */
	public void setMarkedAsDeleted(boolean markedAsDeleted) {
		this.markedAsDeleted = markedAsDeleted;
	}
	
	/**
	 * Splits houseAcctID into groups of four characters separated by spaces, then appends any
	 * leftover characters. For "1234567890" (length 10) the groups give "1234 " and "5678 ", and
	 * the remainder "90" follows, giving "1234 5678 90". The result is computed once and cached.
	 */
	public String getFormattedHouseAccountNumber() {
		if(formattedHouseAcctNumber == null) {
			// StringBuffer collects the pieces; its result replaces the null cache at the end.
			StringBuffer buffer = new StringBuffer();
			// A null houseAcctID skips all formatting, so the cached result is an empty string.
			if(houseAcctID != null) {
				int accountNumberSize = houseAcctID.length();
				// This is the count of complete four-character groups. Only complete groups are
				// handled below, so every substring index stays within the string.
				int loopBreaker = (accountNumberSize / 4);
				// Characters left after the complete groups, e.g. 2 for a length of 10.
				int remainder = accountNumberSize % 4;
				// Each of the first three groups is followed by a space, so the next group or the
				// remainder starts after a separator.
				if(loopBreaker >= 1) {
					buffer.append(houseAcctID.substring(0, 4));
					buffer.append(" ");
				}
				if(loopBreaker >= 2) {
					buffer.append(houseAcctID.substring(4, 8));
					buffer.append(" ");
				}
				if(loopBreaker >= 3) {
					buffer.append(houseAcctID.substring(8, 12));
					buffer.append(" ");
				}
				// The fourth group, characters 12 to 15, gets no trailing space; a 16-character id
				// gives "1234 5678 9012 3456".
				if(loopBreaker >= 4) {
					buffer.append(houseAcctID.substring(12, 16));
				}
				// Groups past the fourth put the space before the group instead; a 20-character id
				// adds " " and characters 16 to 19, giving "1234 5678 9012 3456 7890".
				for(int group = 4; group < loopBreaker; group++) {
					buffer.append(" ");
					buffer.append(houseAcctID.substring(group * 4, group * 4 + 4));
				}
				// The leftover characters are the last remainder characters of the id, taken with
				// substring from length minus remainder.
				if(remainder > 0) {
					buffer.append(houseAcctID.substring(houseAcctID.length() - remainder));
				}
			}
			// The cache is set even when the id was null, so assigning houseAcctID later does not
			// change what this method returns.
			formattedHouseAcctNumber = buffer.toString();
		}
		return formattedHouseAcctNumber;
	}

}
