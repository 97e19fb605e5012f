/*
 * Carries one modifier group between the app and a SOAP web service through the ksoap2
 * KvmSerializable contract. The SoapObject constructor looks up each property by name and converts
 * either SoapPrimitive text or an already-typed value into the matching field. The no-argument
 * constructor leaves every field at its default so a caller can fill it through the setters. For
 * sending, ksoap2 asks getPropertyCount for the number of slots, then calls getPropertyInfo and
 * getProperty for each index from 0 to 40. Those two switches and the count must therefore stay in
 * step, and their index order follows the field declaration order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each of the 41 fields has one serialized slot. The name written into PropertyInfo matches both
 * the field name and the key the SoapObject constructor looks up, so renaming a field means
 * changing the field, its constructor block and its getPropertyInfo case together, and adding a
 * field also means a new getProperty case and a higher count.
 */
public class CloudModifierGroupWSBean implements KvmSerializable {

   /**
    * Held as a long, while maxSelections is an int. The constructor parses this field with
    * Long.parseLong and getPropertyInfo declares it as Long.class, so the two selection bounds
    * differ in type on the wire as well as in memory.
    */
   public long minSelections;
   /**
    * Like every boolean here except groupLevelPricingEnabled, this flag takes a SoapPrimitive
    * through Boolean.parseBoolean or a Boolean object by unboxing. It holds exactly what the
    * service sent and is not derived from any other field.
    */
   public boolean rowInserted;
   public boolean rowUpdated;
   /**
    * A separate field from isActive below. Both are serialized, this one at index 3 and isActive
    * at index 31, and the isActive() method returns this one.
    */
   public boolean active;
   /**
    * Built in the constructor from a nested SoapObject and returned as the same object at index 4.
    * It stays null when the property is absent from the request or when the no-argument
    * constructor is used.
    */
   public VectorModifierItemWSBean  arrayModifierItemList;
   public int businessID;
   public String description;
   /**
    * Private like the twenty halfway fields, so outside code reaches it only through
    * getGroupLevelPricingEnabled and setGroupLevelPricingEnabled. The explicit false is the same
    * as the Java default.
    */
   private boolean groupLevelPricingEnabled = false;
   public String groupName;
   /**
    * The twenty halfway fields run from 05x to 100x in steps of 5 and all start at 0.0. They take
    * indexes 9 through 28 in order, one index per step, so halfway05x is index 9, halfway50x is 18
    * and halfway100x is 28.
    */
   private double halfway05x=0.0;
   private double halfway10x=0.0;
   private double halfway15x=0.0;
   private double halfway20x=0.0;
   private double halfway25x=0.0;
   private double halfway30x=0.0;
   private double halfway35x=0.0;
   private double halfway40x=0.0;
   private double halfway45x=0.0;
   private double halfway50x=0.0;
   private double halfway55x=0.0;
   private double halfway60x=0.0;
   private double halfway65x=0.0;
   private double halfway70x=0.0;
   private double halfway75x=0.0;
   private double halfway80x=0.0;
   private double halfway85x=0.0;
   private double halfway90x=0.0;
   private double halfway95x=0.0;
   private double halfway100x=0.0;
   public boolean highlightGroup;
   public int htmlDisplayType;
   /**
    * Kept apart from the active field. No getter or setter in this class touches it, so it is read
    * or written directly or through index 31 of the serialized form.
    */
   public boolean isActive;
   /**
    * An int parsed with Integer.parseInt, unlike the long minSelections. The text 5000000000 is
    * accepted for the minimum but throws NumberFormatException here.
    */
   public int maxSelections;
   public String modGroupNM;

   public int modifierGroupCD;
   public int platformSupport;
   public String question;
   public boolean radioGroup;
   public String secondaryGroupName;
   public boolean selectBox;
   public boolean singleSelection;

   /**
    * Copies each property present in request into its field, one independent block per property,
    * in field declaration order. A missing property, or one whose value is null, leaves that field
    * at its default (0, 0.0, false or null) instead of failing. Parse errors are not caught: text
    * that Long.parseLong, Integer.parseInt or Double.valueOf cannot read throws
    * NumberFormatException out of the constructor, and no object is produced.
    */
   public CloudModifierGroupWSBean(SoapObject request) {
      // With a null request every field keeps its default, giving the same result as the
      // no-argument constructor.
      if (request == null)
         return;

      if (request.hasProperty("minSelections"))
      {
         Object obj = request.getProperty("minSelections");
         // getClass().equals is an exact class match. A subclass of SoapPrimitive therefore skips
         // this branch and falls to the instanceof test below.
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            // For example, the text 5 gives 5L. The text 5.0, an empty text or anything
            // non-numeric makes Long.parseLong throw NumberFormatException.
            minSelections = Long.parseLong(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            minSelections = ((Number)obj).longValue();
         }
      }
      if (request.hasProperty("rowInserted"))
      {
         Object obj = request.getProperty("rowInserted");
         // Boolean.parseBoolean gives true only for the text true in any letter case. The texts 1,
         // yes or an empty text all give false, never an exception.
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            rowInserted = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            // Unboxes a Boolean object. A value of any other type matches neither branch and
            // leaves the field false.
            rowInserted = (Boolean)obj;
         }
      }
      if (request.hasProperty("rowUpdated"))
      {
         Object obj = request.getProperty("rowUpdated");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            rowUpdated = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            rowUpdated = (Boolean)obj;
         }
      }
      if (request.hasProperty("active"))
      {
         Object obj = request.getProperty("active");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            active = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            active = (Boolean)obj;
         }
      }
      if (request.hasProperty("arrayModifierItemList"))
      {
         // The value is cast to SoapObject with no type check, so any other non-null value throws
         // ClassCastException here. A null value passes the cast and is handed on to the
         // VectorModifierItemWSBean constructor.
         SoapObject j = (SoapObject)request.getProperty("arrayModifierItemList");
         arrayModifierItemList = new VectorModifierItemWSBean(j);
      }
      if (request.hasProperty("businessID"))
      {
         Object obj = request.getProperty("businessID");
         // An int field parsed from text. Out-of-range text such as 3000000000 makes
         // Integer.parseInt throw.
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            businessID = Integer.parseInt(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            // A Number of any size is narrowed by intValue instead of failing, so a Long holding
            // 3000000000 becomes -1294967296.
            businessID = ((Number)obj).intValue();
         }
      }
      if (request.hasProperty("description"))
      {
         Object obj = request.getProperty("description");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            // The field takes the primitive's toString text. Both branches check for null, so a
            // null value leaves the string field null.
            description = j.toString();
         }
         else if (obj!= null && obj instanceof String){
            description = (String)obj;
         }
      }
      if (request.hasProperty("groupLevelPricingEnabled"))
      {
         // Unlike the other boolean blocks, the fallback branch below accepts a String rather than
         // a Boolean. Both a SoapPrimitive and a plain String therefore go through
         // Boolean.parseBoolean, and a Boolean object matches neither branch, so the field keeps
         // false.
         Object obj = request.getProperty("groupLevelPricingEnabled");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            groupLevelPricingEnabled = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            groupLevelPricingEnabled = Boolean.parseBoolean((String)obj);
         }
      }
      if (request.hasProperty("groupName"))
      {
         Object obj = request.getProperty("groupName");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            groupName = j.toString();
         }
         else if (obj!= null && obj instanceof String){
            groupName = (String)obj;
         }
      }
      if (request.hasProperty("halfway05x"))
      {
         Object obj = request.getProperty("halfway05x");
         // Double.valueOf parses the text and the result unboxes into the double field: 2.5 gives
         // 2.5, and non-numeric text throws NumberFormatException.
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway05x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway05x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway10x"))
      {
         Object obj = request.getProperty("halfway10x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway10x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway10x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway15x"))
      {
         Object obj = request.getProperty("halfway15x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway15x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway15x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway20x"))
      {
         Object obj = request.getProperty("halfway20x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway20x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway20x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway25x"))
      {
         Object obj = request.getProperty("halfway25x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway25x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway25x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway30x"))
      {
         Object obj = request.getProperty("halfway30x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway30x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway30x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway35x"))
      {
         Object obj = request.getProperty("halfway35x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway35x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway35x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway40x"))
      {
         Object obj = request.getProperty("halfway40x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway40x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway40x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway45x"))
      {
         Object obj = request.getProperty("halfway45x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway45x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway45x = Double.valueOf((String)obj);
         }
      }
      // Fills the field that getProperty returns at index 18, the midpoint of the twenty halfway
      // slots.
      if (request.hasProperty("halfway50x"))
      {
         Object obj = request.getProperty("halfway50x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway50x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway50x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway55x"))
      {
         Object obj = request.getProperty("halfway55x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway55x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway55x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway60x"))
      {
         Object obj = request.getProperty("halfway60x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway60x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway60x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway65x"))
      {
         Object obj = request.getProperty("halfway65x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway65x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway65x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway70x"))
      {
         Object obj = request.getProperty("halfway70x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway70x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway70x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway75x"))
      {
         Object obj = request.getProperty("halfway75x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway75x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway75x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway80x"))
      {
         Object obj = request.getProperty("halfway80x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway80x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway80x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway85x"))
      {
         Object obj = request.getProperty("halfway85x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway85x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway85x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway90x"))
      {
         Object obj = request.getProperty("halfway90x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway90x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway90x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("halfway95x"))
      {
         Object obj = request.getProperty("halfway95x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway95x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway95x = Double.valueOf((String)obj);
         }
      }
      // The last of the twenty halfway blocks, filling index 28. Each block reads only its own
      // key, so a request carrying only some steps leaves the rest at 0.0.
      if (request.hasProperty("halfway100x"))
      {
         Object obj = request.getProperty("halfway100x");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            halfway100x = Double.valueOf(j.toString());
         }
         else if (obj!= null && obj instanceof String){
            halfway100x = Double.valueOf((String)obj);
         }
      }
      if (request.hasProperty("highlightGroup"))
      {
         Object obj = request.getProperty("highlightGroup");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            highlightGroup = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            highlightGroup = (Boolean)obj;
         }
      }
      // An int read the same way as businessID. The number is stored as received, with no check
      // against a set of known display types.
      if (request.hasProperty("htmlDisplayType"))
      {
         Object obj = request.getProperty("htmlDisplayType");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            htmlDisplayType = Integer.parseInt(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            htmlDisplayType = ((Number)obj).intValue();
         }
      }
      // Reads the key isActive into the isActive field, separately from the active key read
      // earlier. The two flags can hold different values.
      if (request.hasProperty("isActive"))
      {
         Object obj = request.getProperty("isActive");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            isActive = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            isActive = (Boolean)obj;
         }
      }
      if (request.hasProperty("maxSelections"))
      {
         Object obj = request.getProperty("maxSelections");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            maxSelections = Integer.parseInt(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            maxSelections = ((Number)obj).intValue();
         }
      }
      if (request.hasProperty("modGroupNM"))
      {
         Object obj = request.getProperty("modGroupNM");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            modGroupNM = j.toString();
         }
         else if (obj!= null && obj instanceof String){
            modGroupNM = (String)obj;
         }
      }
      // Parsed the same way as businessID, so text out of int range throws, while a Number out of
      // range is narrowed by intValue.
      if (request.hasProperty("modifierGroupCD"))
      {
         Object obj = request.getProperty("modifierGroupCD");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            modifierGroupCD = Integer.parseInt(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            modifierGroupCD = ((Number)obj).intValue();
         }
      }
      if (request.hasProperty("platformSupport"))
      {
         Object obj = request.getProperty("platformSupport");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            platformSupport = Integer.parseInt(j.toString());
         }
         else if (obj!= null && obj instanceof Number){
            platformSupport = ((Number)obj).intValue();
         }
      }
      if (request.hasProperty("question"))
      {
         Object obj = request.getProperty("question");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            question = j.toString();
         }
         else if (obj!= null && obj instanceof String){
            question = (String)obj;
         }
      }
      // radioGroup, selectBox and singleSelection are read independently. Nothing here relates
      // them to each other or to minSelections and maxSelections.
      if (request.hasProperty("radioGroup"))
      {
         Object obj = request.getProperty("radioGroup");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            radioGroup = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            radioGroup = (Boolean)obj;
         }
      }
      if (request.hasProperty("secondaryGroupName"))
      {
         Object obj = request.getProperty("secondaryGroupName");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            secondaryGroupName = j.toString();
         }
         else if (obj!= null && obj instanceof String){
            secondaryGroupName = (String)obj;
         }
      }
      if (request.hasProperty("selectBox"))
      {
         Object obj = request.getProperty("selectBox");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            selectBox = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            selectBox = (Boolean)obj;
         }
      }
      // The final block. After it, every field that had a non-null value in the request has been
      // set, and all others still hold their defaults.
      if (request.hasProperty("singleSelection"))
      {
         Object obj = request.getProperty("singleSelection");
         if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j =(SoapPrimitive) obj;
            singleSelection = Boolean.parseBoolean(j.toString());
         }
         else if (obj!= null && obj instanceof Boolean){
            singleSelection = (Boolean)obj;
         }
      }

   }

   /**
    * Leaves every field at its default so the caller can fill them through the setters before
    * sending. arrayModifierItemList stays null until setArrayModifierItemList is called.
    */
   public CloudModifierGroupWSBean() {

   }

   @Override
   public Object getProperty(int index) {
      switch(index){
      case 0:
         return minSelections;
      case 1:
         return rowInserted;
      case 2:
         return rowUpdated;
      case 3:
         return active;
      case 4:
         return arrayModifierItemList;
      case 5:
         return businessID;
      case 6:
         return description;
      case 7:
         return groupLevelPricingEnabled;
      case 8:
         return groupName;
         // Indexes 9 to 28 are the halfway fields in ascending step order. Each must line up with
         // the same index in getPropertyInfo, or a value would be written under another field's
         // name.
         case 9:
            return halfway05x;
         case 10:
            return halfway10x;
         case 11:
            return halfway15x;
         case 12:
            return halfway20x;
         case 13:
            return halfway25x;
         case 14:
            return halfway30x;
         case 15:
            return halfway35x;
         case 16:
            return halfway40x;
         case 17:
            return halfway45x;
         case 18:
            return halfway50x;
         case 19:
            return halfway55x;
         case 20:
            return halfway60x;
         case 21:
            return halfway65x;
         case 22:
            return halfway70x;
         case 23:
            return halfway75x;
         case 24:
            return halfway80x;
         case 25:
            return halfway85x;
         case 26:
            return halfway90x;
         case 27:
            return halfway95x;
         case 28:
            return halfway100x;
      // After the halfway block, the indexes continue with the fields declared after halfway100x,
      // from highlightGroup at 29 to singleSelection at 40.
      case 29:
         return highlightGroup;
      case 30:
         return htmlDisplayType;
      case 31:
         return isActive;
      case 32:
         return maxSelections;
      case 33:
         return modGroupNM;
      case 34:
         return modifierGroupCD;
      case 35:
         return platformSupport;
      case 36:
         return question;
      case 37:
         return radioGroup;
      case 38:
         return secondaryGroupName;
      case 39:
         return selectBox;
      case 40:
         return singleSelection;
      default:
         return null;
      }
   }

   @Override
   public int getPropertyCount() {
      // Must equal the number of cases in getProperty and getPropertyInfo: indexes 0 through 40
      // make 41. A larger count without new cases would hand ksoap2 a null value and an unfilled
      // PropertyInfo for the extra index.
      return 41;
   }

   @Override
   public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

      switch(index){
      case 0:
         // minSelections is declared as Long.class and the halfway fields as Double.class, while
         // the other numbers use PropertyInfo.INTEGER_CLASS. Each declared type matches the boxed
         // value getProperty returns for that index.
         info.type = Long.class;
         info.name = "minSelections";
         break;
      case 1:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "rowInserted";
         break;
      case 2:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "rowUpdated";
         break;
      case 3:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "active";
         break;
      case 4:
         // Declared as PropertyInfo.VECTOR_CLASS, to go with the VectorModifierItemWSBean object
         // that getProperty returns at index 4.
         info.type = PropertyInfo.VECTOR_CLASS;
         info.name = "arrayModifierItemList";
         break;
      case 5:
         info.type = PropertyInfo.INTEGER_CLASS;
         info.name = "businessID";
         break;
      case 6:
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "description";
         break;
      case 7:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         // This name is the same key the constructor looks up, so a value sent under it is read
         // back into the same field.
         info.name = "groupLevelPricingEnabled";
         break;
      case 8:
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "groupName";
         break;
      case 9:
         // All twenty halfway entries share Double.class, matching the auto-boxed double that
         // getProperty returns for indexes 9 through 28.
         info.type = Double.class;
         info.name = "halfway05x";
         break;
      case 10:
         info.type = Double.class;
         info.name = "halfway10x";
         break;
      case 11:
         info.type = Double.class;
         info.name = "halfway15x";
         break;
      case 12:
         info.type = Double.class;
         info.name = "halfway20x";
         break;
      case 13:
         info.type = Double.class;
         info.name = "halfway25x";
         break;
      case 14:
         info.type = Double.class;
         info.name = "halfway30x";
         break;
      case 15:
         info.type = Double.class;
         info.name = "halfway35x";
         break;
      case 16:
         info.type = Double.class;
         info.name = "halfway40x";
         break;
      case 17:
         info.type = Double.class;
         info.name = "halfway45x";
         break;
      case 18:
         info.type = Double.class;
         info.name = "halfway50x";
         break;
      case 19:
         info.type = Double.class;
         info.name = "halfway55x";
         break;
      case 20:
         info.type = Double.class;
         info.name = "halfway60x";
         break;
      case 21:
         info.type = Double.class;
         info.name = "halfway65x";
         break;
      case 22:
         info.type = Double.class;
         info.name = "halfway70x";
         break;
      case 23:
         info.type = Double.class;
         info.name = "halfway75x";
         break;
      case 24:
         info.type = Double.class;
         info.name = "halfway80x";
         break;
      case 25:
         info.type = Double.class;
         info.name = "halfway85x";
         break;
      case 26:
         info.type = Double.class;
         info.name = "halfway90x";
         break;
      case 27:
         info.type = Double.class;
         info.name = "halfway95x";
         break;
      case 28:
         info.type = Double.class;
         info.name = "halfway100x";
         break;
      case 29:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "highlightGroup";
         break;
      case 30:
         info.type = PropertyInfo.INTEGER_CLASS;
         info.name = "htmlDisplayType";
         break;
      case 31:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         // The name isActive refers to the field of that name, not to the isActive() method, which
         // reads the active field.
         info.name = "isActive";
         break;
      case 32:
         info.type = PropertyInfo.INTEGER_CLASS;
         info.name = "maxSelections";
         break;
      case 33:
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "modGroupNM";
         break;
      case 34:
         info.type = PropertyInfo.INTEGER_CLASS;
         info.name = "modifierGroupCD";
         break;
      case 35:
         info.type = PropertyInfo.INTEGER_CLASS;
         info.name = "platformSupport";
         break;
      case 36:
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "question";
         break;
      case 37:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "radioGroup";
         break;
      case 38:
         info.type = PropertyInfo.STRING_CLASS;
         info.name = "secondaryGroupName";
         break;
      case 39:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "selectBox";
         break;
      case 40:
         info.type = PropertyInfo.BOOLEAN_CLASS;
         info.name = "singleSelection";
         break;
      default:break;
      }

   }

   @Override
   public void setProperty(int index, Object value) {

   }
   /**
    * @return the minSelections
    */
   public long getMinSelections() {
      // Returns the long that getProperty also exposes at index 0.
      return minSelections;
   }
   /**
    * @param minSelections the minSelections to set
    */
   public void setMinSelections(long minSelections) {
      // A value set here is the one serialized at index 0 as a Long.
      this.minSelections = minSelections;
   }
   /**
    * @return the rowInserted
    */
   public boolean isRowInserted() {
      return rowInserted;
   }
   /**
    * @param rowInserted the rowInserted to set
    */
   public void setRowInserted(boolean rowInserted) {
      this.rowInserted = rowInserted;
   }
   /**
    * @return the rowUpdated
    */
   public boolean isRowUpdated() {
      return rowUpdated;
   }
   /**
    * @param rowUpdated the rowUpdated to set
    */
   public void setRowUpdated(boolean rowUpdated) {
      this.rowUpdated = rowUpdated;
   }
   /**
    * @return the active
    */
   public boolean isActive() {
      // Returns the active field, not the isActive field, which has no accessor in this class.
      return active;
   }
   /**
    * @param active the active to set
    */
   public void setActive(boolean active) {
      this.active = active;
   }
   /**
    * @return the arrayModifierItemList
    */
   public VectorModifierItemWSBean getArrayModifierItemList() {
      // Returns the same object getProperty sends at index 4, not a copy, so changes made to it
      // show up in the next serialization.
      return arrayModifierItemList;
   }
   /**
    * @param arrayModifierItemList the arrayModifierItemList to set
    */
   public void setArrayModifierItemList(VectorModifierItemWSBean arrayModifierItemList) {
      // Replaces the object serialized at index 4. Passing null makes that index yield null.
      this.arrayModifierItemList = arrayModifierItemList;
   }
   /**
    * @return the businessID
    */
   public int getBusinessID() {
      // Returns the value getProperty sends at index 5 as an Integer.
      return businessID;
   }
   /**
    * @param businessID the businessID to set
    */
   public void setBusinessID(int businessID) {
      this.businessID = businessID;
   }
   /**
    * @return the description
    */
   public String getDescription() {
      // Holds the SoapPrimitive text or String received, or null when the property was missing or
      // null.
      return description;
   }
   /**
    * @param description the description to set
    */
   public void setDescription(String description) {
      this.description = description;
   }
   /**
    * @return the groupName
    */
   public String getGroupName() {
      return groupName;
   }
   /**
    * @param groupName the groupName to set
    */
   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }
   /**
    * @return the highlightGroup
    */
   public boolean isHighlightGroup() {
      return highlightGroup;
   }
   /**
    * @param highlightGroup the highlightGroup to set
    */
   public void setHighlightGroup(boolean highlightGroup) {
      this.highlightGroup = highlightGroup;
   }
   /**
    * @return the htmlDisplayType
    */
   public int getHtmlDisplayType() {
      // Returns the number received for htmlDisplayType, which getProperty sends at index 30.
      return htmlDisplayType;
   }
   /**
    * @param htmlDisplayType the htmlDisplayType to set
    */
   public void setHtmlDisplayType(int htmlDisplayType) {
      this.htmlDisplayType = htmlDisplayType;
   }
   /**
    * @return the maxSelections
    */
   public int getMaxSelections() {
      // An int, so its range differs from the long minSelections even though the two are read as a
      // pair.
      return maxSelections;
   }
   /**
    * @param maxSelections the maxSelections to set
    */
   public void setMaxSelections(int maxSelections) {
      this.maxSelections = maxSelections;
   }
   /**
    * @return the modGroupNM
    */
   public String getModGroupNM() {
      // Returns the value serialized at index 33, read from the key modGroupNM.
      return modGroupNM;
   }
   /**
    * @param modGroupNM the modGroupNM to set
    */
   public void setModGroupNM(String modGroupNM) {
      this.modGroupNM = modGroupNM;
   }
   /**
    * @return the modifierGroupCD
    */
   public int getModifierGroupCD() {
      // Returns the value serialized at index 34.
      return modifierGroupCD;
   }
   /**
    * @param modifierGroupCD the modifierGroupCD to set
    */
   public void setModifierGroupCD(int modifierGroupCD) {
      this.modifierGroupCD = modifierGroupCD;
   }
   /**
    * @return the platformSupport
    */
   public int getPlatformSupport() {
      // Returns the value serialized at index 35.
      return platformSupport;
   }
   /**
    * @param platformSupport the platformSupport to set
    */
   public void setPlatformSupport(int platformSupport) {
      this.platformSupport = platformSupport;
   }
   /**
    * @return the question
    */
   public String getQuestion() {
      return question;
   }
   /**
    * @param question the question to set
    */
   public void setQuestion(String question) {
      this.question = question;
   }
   /**
    * @return the radioGroup
    */
   public boolean isRadioGroup() {
      // radioGroup is stored independently of selectBox and singleSelection. Setting one here does
      // not change the others.
      return radioGroup;
   }
   /**
    * @param radioGroup the radioGroup to set
    */
   public void setRadioGroup(boolean radioGroup) {
      this.radioGroup = radioGroup;
   }
   /**
    * @return the secondaryGroupName
    */
   public String getSecondaryGroupName() {
      return secondaryGroupName;
   }
   /**
    * @param secondaryGroupName the secondaryGroupName to set
    */
   public void setSecondaryGroupName(String secondaryGroupName) {
      this.secondaryGroupName = secondaryGroupName;
   }
   /**
    * @return the selectBox
    */
   public boolean isSelectBox() {
      return selectBox;
   }
   /**
    * @param selectBox the selectBox to set
    */
   public void setSelectBox(boolean selectBox) {
      this.selectBox = selectBox;
   }
   /**
    * @return the singleSelection
    */
   public boolean isSingleSelection() {
      // Returns the flag serialized at index 40, the last index.
      return singleSelection;
   }
   /**
    * @param singleSelection the singleSelection to set
    */
   public void setSingleSelection(boolean singleSelection) {
      this.singleSelection = singleSelection;
   }

   /**
    * @return the groupLevelPricingEnabled
    */
   public boolean getGroupLevelPricingEnabled() {
      // Named with get rather than is, unlike the other boolean accessors here. It reads the
      // private field that the constructor fills from SoapPrimitive or String text.
      return groupLevelPricingEnabled;
   }

   /**
    * @param groupLevelPricingEnabled the groupLevelPricingEnabled to set
    */
   public void setGroupLevelPricingEnabled(
         boolean groupLevelPricingEnabled) {
      // The value set here is what getProperty returns at index 7.
      this.groupLevelPricingEnabled = groupLevelPricingEnabled;
   }

   /**
    * @return the halfway05x
    */
   public double getHalfway05x() {
      // Returns the value serialized at index 9, the first halfway slot.
      return halfway05x;
   }

   /**
    * @param halfway05x the halfway05x to set
    */
   public void setHalfway05x(double halfway05x) {
      // Sets the double that getProperty returns at index 9 as a Double.
      this.halfway05x = halfway05x;
   }

   /**
    * @return the halfway10x
    */
   public double getHalfway10x() {
      return halfway10x;
   }

   /**
    * @param halfway10x the halfway10x to set
    */
   public void setHalfway10x(double halfway10x) {
      this.halfway10x = halfway10x;
   }

   /**
    * @return the halfway15x
    */
   public double getHalfway15x() {
      return halfway15x;
   }

   /**
    * @param halfway15x the halfway15x to set
    */
   public void setHalfway15x(double halfway15x) {
      this.halfway15x = halfway15x;
   }

   /**
    * @return the halfway20x
    */
   public double getHalfway20x() {
      return halfway20x;
   }

   /**
    * @param halfway20x the halfway20x to set
    */
   public void setHalfway20x(double halfway20x) {
      this.halfway20x = halfway20x;
   }

   /**
    * @return the halfway25x
    */
   public double getHalfway25x() {
      return halfway25x;
   }

   /**
    * @param halfway25x the halfway25x to set
    */
   public void setHalfway25x(double halfway25x) {
      // Sets the double that getProperty returns at index 13.
      this.halfway25x = halfway25x;
   }

   /**
    * @return the halfway30x
    */
   public double getHalfway30x() {
      return halfway30x;
   }

   /**
    * @param halfway30x the halfway30x to set
    */
   public void setHalfway30x(double halfway30x) {
      this.halfway30x = halfway30x;
   }

   /**
    * @return the halfway35x
    */
   public double getHalfway35x() {
      return halfway35x;
   }

   /**
    * @param halfway35x the halfway35x to set
    */
   public void setHalfway35x(double halfway35x) {
      this.halfway35x = halfway35x;
   }

   /**
    * @return the halfway40x
    */
   public double getHalfway40x() {
      return halfway40x;
   }

   /**
    * @param halfway40x the halfway40x to set
    */
   public void setHalfway40x(double halfway40x) {
      this.halfway40x = halfway40x;
   }

   /**
    * @return the halfway45x
    */
   public double getHalfway45x() {
      return halfway45x;
   }

   /**
    * @param halfway45x the halfway45x to set
    */
   public void setHalfway45x(double halfway45x) {
      this.halfway45x = halfway45x;
   }

   /**
    * @return the halfway50x
    */
   public double getHalfway50x() {
      return halfway50x;
   }

   /**
    * @param halfway50x the halfway50x to set
    */
   public void setHalfway50x(double halfway50x) {
      // Sets the double that getProperty returns at index 18.
      this.halfway50x = halfway50x;
   }

   /**
    * @return the halfway55x
    */
   public double getHalfway55x() {
      return halfway55x;
   }

   /**
    * @param halfway55x the halfway55x to set
    */
   public void setHalfway55x(double halfway55x) {
      this.halfway55x = halfway55x;
   }

   /**
    * @return the halfway60x
    */
   public double getHalfway60x() {
      return halfway60x;
   }

   /**
    * @param halfway60x the halfway60x to set
    */
   public void setHalfway60x(double halfway60x) {
      this.halfway60x = halfway60x;
   }

   /**
    * @return the halfway65x
    */
   public double getHalfway65x() {
      return halfway65x;
   }

   /**
    * @param halfway65x the halfway65x to set
    */
   public void setHalfway65x(double halfway65x) {
      this.halfway65x = halfway65x;
   }

   /**
    * @return the halfway70x
    */
   public double getHalfway70x() {
      return halfway70x;
   }

   /**
    * @param halfway70x the halfway70x to set
    */
   public void setHalfway70x(double halfway70x) {
      // Sets the double that getProperty returns at index 22.
      this.halfway70x = halfway70x;
   }

   /**
    * @return the halfway75x
    */
   public double getHalfway75x() {
      return halfway75x;
   }

   /**
    * @param halfway75x the halfway75x to set
    */
   public void setHalfway75x(double halfway75x) {
      this.halfway75x = halfway75x;
   }

   /**
    * @return the halfway80x
    */
   public double getHalfway80x() {
      return halfway80x;
   }

   /**
    * @param halfway80x the halfway80x to set
    */
   public void setHalfway80x(double halfway80x) {
      this.halfway80x = halfway80x;
   }

   /**
    * @return the halfway85x
    */
   public double getHalfway85x() {
      return halfway85x;
   }

   /**
    * @param halfway85x the halfway85x to set
    */
   public void setHalfway85x(double halfway85x) {
      this.halfway85x = halfway85x;
   }

   /**
    * @return the halfway90x
    */
   public double getHalfway90x() {
      return halfway90x;
   }

   /**
    * @param halfway90x the halfway90x to set
    */
   public void setHalfway90x(double halfway90x) {
      this.halfway90x = halfway90x;
   }

   /**
    * @return the halfway95x
    */
   public double getHalfway95x() {
      return halfway95x;
   }

   /**
    * @param halfway95x the halfway95x to set
    */
   public void setHalfway95x(double halfway95x) {
      this.halfway95x = halfway95x;
   }

   /**
    * @return the halfway100x
    */
   public double getHalfway100x() {
      // Returns the value serialized at index 28, the last halfway slot.
      return halfway100x;
   }

   /**
    * @param halfway100x the halfway100x to set
    */
   public void setHalfway100x(double halfway100x) {
      // Sets the double that getProperty returns at index 28, just before highlightGroup at index
      // 29.
      this.halfway100x = halfway100x;
   }
}
