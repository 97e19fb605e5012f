/*
 * Builds a list of CloudTaxLkupBean from a SOAP response by turning each nested SoapObject child
 * into one bean. For serialization it exposes the list's elements as its properties, and each
 * element is described with the same name and type.
 */
package com.calnono.pos.cloud.beans;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudTaxLkupBean extends Vector<CloudTaxLkupBean> implements Serializable, KvmSerializable {

  private static final long serialVersionUID = 1L;

  public VectorCloudTaxLkupBean(SoapObject response) {
    
    // A null response leaves the list empty.
    if(response == null) {
      return;
    }
    
    if(response != null){
      
      int soapCount = response.getPropertyCount();
      
      for(int i = 0; i<soapCount; i++){
        
        Object object = response.getProperty(i);
        
        // Only children whose class is exactly SoapObject become beans; primitive and null
        // children are skipped. So the list can be shorter than the response's property count.
        if(object != null && object.getClass().equals(SoapObject.class)){
          SoapObject sbea = (SoapObject)response.getProperty(i);
          this.add(new CloudTaxLkupBean(sbea));
          
        }        
      }
    }    
  }

  public VectorCloudTaxLkupBean() {
    
  }

  @Override
  public Object getProperty(int index) {
    
    // An index outside the list throws ArrayIndexOutOfBoundsException from Vector.get.
    return this.get(index);
  }

  @Override
  public int getPropertyCount() {
    return this.size();
  }

  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    // Each index gets the same name and element class, because every element is a
    // CloudTaxLkupBean.
    info.name = "cloudtaxlkupbean";
    info.type = CloudTaxLkupBean.class;
  }

  @Override
  public void setProperty(int index, Object value) {
    
  }

}
