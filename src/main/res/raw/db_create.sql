CREATE TABLE stationconfig (
stationid INTEGER,
stationdetailsbean BLOB
);

CREATE TABLE applicationSession (
appid INTEGER,
appsession BLOB
);

CREATE TABLE orders (
ticketNumber INTEGER,
type INTEGER DEFAULT 0,
orderHeader BLOB,
ordertype INTEGER DEFAULT 0,
issettled INTEGER DEFAULT 0,
isvoided INTEGER DEFAULT 0,
issyncedwithcloud INTEGER DEFAULT 0,
originalupdatetimestamp INTEGER DEFAULT 0,
originaltranscode INTEGER DEFAULT 0
);

CREATE TABLE orders_onhold (
transcode INTEGER,
earliestPrintAtTimestamp INTEGER DEFAULT 0
);

CREATE TABLE kdsOrders (
ticketNumber INTEGER,
updatedTimestamp INTEGER DEFAULT 0,
readyForTimestamp INTEGER DEFAULT 0,
orderType INTEGER DEFAULT 0,
orderHeader BLOB,
isolo INTEGER DEFAULT 0,
olotype INTEGER DEFAULT 0,
isBumped INTEGER DEFAULT 0
);

CREATE TABLE futureOrdersPrint (
ticketNumber INTEGER,
printAtTimestamp INTEGER DEFAULT 0,
orderHeader BLOB,
isPrinted INTEGER DEFAULT 0
);

CREATE TABLE ooprint (
ticketnumber INTEGER,
insertTimestamp INTEGER DEFAULT 0,
isPrintSuccess INTEGER DEFAULT 0
);

CREATE TABLE notifications (
Transcd INTEGER,
CountOrdersWaitingForConfirmation INTEGER DEFAULT 0,
CountOrdersWaiting INTEGER DEFAULT 0,
CountNewOnlineOrders INTEGER DEFAULT 0,
CountNewThirdPartyOrders INTEGER DEFAULT 0,
CountNewSystemMessages INTEGER DEFAULT 0,
LastTimestampOnlineOrders INTEGER DEFAULT 0,
LastTimestampOrdersConfirmation INTEGER DEFAULT 0,
LastTimestampOrdersWaiting INTEGER DEFAULT 0,
LastTimestampMessageConfirmation INTEGER DEFAULT 0,
LastTimestampReceivedData INTEGER DEFAULT 0
);

CREATE TABLE callerIDLines (
LineNumber INTEGER,
startOfCallTime INTEGER DEFAULT 0,
phoneNumber TEXT,
name TEXT,
databaseName TEXT,
isIncomingCall INTEGER DEFAULT 0,
isOutgoingCall INTEGER DEFAULT 0,
isLineOnHold INTEGER DEFAULT 0,
isLineActive INTEGER DEFAULT 0,
isLineRinging INTEGER DEFAULT 0,
isActive INTEGER DEFAULT 0,
UpdateTimestamp INTEGER DEFAULT 0,
orderCount INTEGER DEFAULT 0,
orderTotal INTEGER DEFAULT 0,
orderSince INTEGER DEFAULT 0,
orderLast INTEGER DEFAULT 0
);

CREATE TABLE dininglayoutparams (
diningsectioncd INTEGER,
flipHorizontal INTEGER DEFAULT 0,
flipVertical INTEGER DEFAULT 0
);

CREATE TABLE deliveryrules (
DeliveryRuleCD INTEGER,
ExcludeFromDelivery INTEGER DEFAULT 0
);

CREATE TABLE cellservicelkup (
cellServiceLkupCD INTEGER,
DisplayDesc TEXT,
Format TEXT,
sortorder INTEGER
);

CREATE TABLE citystateziplkup (
zipcode TEXT,
City TEXT,
State TEXT,
DisplayValue TEXT
);

CREATE TABLE couponheader (
CouponHeaderCD INTEGER,
Name TEXT,
Description TEXT,
MinimumPurch REAL,
MinimumQualItemPurch REAL,
CashDiscountAmt REAL,
FixedCashPricing REAL,
FixedPricingInclMods INTEGER,
IsRepeatable INTEGER,
IsRepeatableMaxCount INTEGER,
NoTimeConstr INTEGER,
TimeBeginHr INTEGER,
TimeBeginMin INTEGER,
TimeEndHr INTEGER,
TimeEndMin INTEGER,
AvailMon INTEGER,
AvailTues INTEGER,
AvailWeds INTEGER,
AvailThurs INTEGER,
AvailFri INTEGER,
AvailSat INTEGER,
AvailSun INTEGER,
RedemptionLimit INTEGER,
UserRedemptionLimit INTEGER,
CouponCD TEXT,
CouponCDCaseSensitive INTEGER,
IsAvailTakeOut INTEGER,
IsAvailDineIn INTEGER,
IsAvailCarryOut INTEGER,
isFundRaiser INTEGER,
SortOrder INTEGER,
MaxDiscount REAL,
isActive INTEGER,
PercentOff REAL,
ImageFileName TEXT,
Stackable INTEGER,
DiscountType INTEGER,
DisplayOrder INTEGER,
QualifierRule INTEGER,
QualifierDiscountCap INTEGER,
QualifierDiscountSubGroup INTEGER,
QualifierBasedOnMax INTEGER,
QualifierSumMinimum REAL,
isDeleted INTEGER,
EndDTAsLong INTEGER,
BeginDTAsLong INTEGER,
UpdateTimestamp INTEGER,
POSAutoRedeem INTEGER,
POSRequiresCode INTEGER,
POSIsAnyStation INTEGER,
POSStationNotSupported INTEGER,
ServiceAvailability INTEGER,
POSRequiresMgmtApproval INTEGER,
LoyaltyPointsRequired INTEGER,
LoyaltyLevelRequired INTEGER,
IsLoyaltyPromo INTEGER,
IsDiscountTax INTEGER,
POSIsEmployeeOnlyDiscount INTEGER,
POSEnforceEmployeeClockedIn INTEGER,
POSMaxDailyEmpoyeeDiscounts INTEGER,
POSStationsSupportedList TEXT,
SelectItemsForDiscount INTEGER,
PlatformSupport INTEGER
);

CREATE TABLE couponquals (
CouponQualsCD INTEGER,
CouponHeaderCD INTEGER,
MenuItemCD INTEGER,
Quantity INTEGER,
MenuGroupCD INTEGER,
AnyGroup INTEGER,
AnyItem INTEGER,
Exclusion INTEGER,
SubGroupCD INTEGER,
isDeleted INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE couponsupportedstation (
CouponHeaderCD INTEGER,
StationCode INTEGER,
isDeleted INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE deliverysurcharge (
DeliverySurchargeCD INTEGER,
DistanceFrmRest REAL,
IsFixedAmt INTEGER,
FixedAmt REAL,
PercentageAmt REAL,
MaxCharge REAL,
ApplyToOrderLessThan REAL
);

CREATE TABLE diningsection (
diningsectioncd INTEGER,
DiningSectionName TEXT,
displayorder INTEGER,
Description TEXT,
SecondaryNM TEXT,
isEnabled INTEGER,
UpdateTimeStamp INTEGER,
isDeleted INTEGER
);

CREATE TABLE dineintables (
TableCD INTEGER,
TableID TEXT,
xCoord INTEGER,
yCoord INTEGER,
diningsectioncd INTEGER,
SeatCapacity INTEGER,
PermitsSmoking INTEGER,
BoothSeating INTEGER,
WindowSeating INTEGER,
isEnabled INTEGER,
displayorder INTEGER,
UpdateTimeStamp INTEGER,
isDeleted INTEGER
);

CREATE TABLE employee (
EmployeeCD INTEGER,
SecurityGroupCD INTEGER,
AccessCode TEXT,
EmpName TEXT,
OccupiedTableColor TEXT,
isActive INTEGER,
UpdateTimeStamp INTEGER,
isDeleted INTEGER,
AllowTakeOrders INTEGER,
AllowStaffBanking INTEGER,
AllowDeliveries INTEGER,
Msr TEXT,
PrimaryPhone TEXT,
CellServiceLkupCD INTEGER,
JobCD1 INTEGER,
JobCD2 INTEGER,
JobCD3 INTEGER,
JobCD4 INTEGER,
JobCD5 INTEGER,
DeliveryAppPhone TEXT,
DeliveryAppRequiresTimeClock INTEGER,
DeliveryAppAllowSelfAssign INTEGER,
DeliveryAppEnableSB INTEGER,
DeliveryAppPayPerDelivery REAL,
DeliveryAppAutoSettleToSB INTEGER,
BirthDateAsStr TEXT,
DeliveryAppPayPercentagePerDelivery INTEGER,
AllowExactCash INTEGER
);

CREATE TABLE menucategory (
Menucategorycd INTEGER,
CategoryName TEXT,
isDeleted INTEGER,
isActive INTEGER,
UpdateTimestamp INTEGER,
DisplayOrder INTEGER,
TimeBegin INTEGER,
TimeEnd INTEGER,
AvailMon INTEGER,
AvailTues INTEGER,
AvailWeds INTEGER,
AvailThurs INTEGER,
AvailFri INTEGER,
AvailSat INTEGER,
AvailSun INTEGER,
XYCoordMapIndicator INTEGER,
NumberOfMenuColumns INTEGER
);

CREATE TABLE menugroups (
MenuGroupCD INTEGER,
WebDescription TEXT,
MenuGroupNM TEXT,
DisplayOrder INTEGER,
ImageFileName TEXT,
DisplayType INTEGER,
UpdateTimestamp INTEGER,
posXCoord INTEGER,
posYCoord INTEGER,
beanType INTEGER,
PosButtonColor TEXT,
Menucategorycd INTEGER,
posXCoord2 INTEGER,
posXCoord3 INTEGER,
posXCoord4 INTEGER,
posXCoord5 INTEGER,
posXCoord6 INTEGER,
posXCoord7 INTEGER,
posXCoord8 INTEGER,
posXCoord9 INTEGER,
posXCoord10 INTEGER,
posYCoord2 INTEGER,
posYCoord3 INTEGER,
posYCoord4 INTEGER,
posYCoord5 INTEGER,
posYCoord6 INTEGER,
posYCoord7 INTEGER,
posYCoord8 INTEGER,
posYCoord9 INTEGER,
posYCoord10 INTEGER,
PlatformSupport INTEGER,
KioskBannerPictureFileName TEXT,
IsSpecialsPage INTEGER,
IsCateringPage INTEGER,
isBeveragesPage INTEGER,
isStartersPage INTEGER,
IsMainsPage INTEGER
);

CREATE TABLE menuitems (
MenuItemCD INTEGER,
Description TEXT,
DefaultPrice REAL,
ModifierCapValue REAL,
ModifierInclValue REAL,
MenuGroupCD INTEGER,
ImageFileName TEXT,
SecondaryNM TEXT,
MenuItemName TEXT,
ModifierDfnCD INTEGER,
Taxlkupcd INTEGER,
TaxName TEXT,
SubGroupName TEXT,
AllowNotes INTEGER,
ModifierTransition INTEGER,
NameOnlyDisplay INTEGER,
UpdateTimestamp INTEGER,
PosXCoord INTEGER,
PosYCoord INTEGER,
PosBarCode TEXT,
Pos_PrinterOne INTEGER,
Pos_PrinterTwo INTEGER,
Pos_PrinterThree INTEGER,
PosClassificationCode INTEGER,
PosButtonColor TEXT,
PosButtonImage TEXT,
PosIsPromptForPrice INTEGER,
PosIsPromptForQuantity INTEGER,
PosIsCombinable INTEGER,
PosIsPromptForDescription INTEGER,
QualifiesForEBT INTEGER,
TaxRate REAL,
Menucategorycd INTEGER,
ModBasedMostExpensiveHalf INTEGER,
BeanType INTEGER,
PosXCoord2 INTEGER,
PosXCoord3 INTEGER,
PosXCoord4 INTEGER,
PosXCoord5 INTEGER,
PosXCoord6 INTEGER,
PosXCoord7 INTEGER,
PosXCoord8 INTEGER,
PosXCoord9 INTEGER,
PosXCoord10 INTEGER,
PosYCoord2 INTEGER,
PosYCoord3 INTEGER,
PosYCoord4 INTEGER,
PosYCoord5 INTEGER,
PosYCoord6 INTEGER,
PosYCoord7 INTEGER,
PosYCoord8 INTEGER,
PosYCoord9 INTEGER,
PosYCoord10 INTEGER,
AvailDays INTEGER,
AltPrice1AvailDays INTEGER,
AltPrice2AvailDays INTEGER,
AltPrice3AvailDays INTEGER,
AltPrice4AvailDays INTEGER,
AvailBeginTime INTEGER,
AltPrice1BeginTime INTEGER,
AltPrice2BeginTime INTEGER,
AltPrice3BeginTime INTEGER,
AltPrice4BeginTime INTEGER,
AvailEndTime INTEGER,
AltPrice1EndTime INTEGER,
AltPrice2EndTime INTEGER,
AltPrice3EndTime INTEGER,
AltPrice4EndTime INTEGER,
AltPrice1Enabled INTEGER,
AltPrice2Enabled INTEGER,
AltPrice3Enabled INTEGER,
AltPrice4Enabled INTEGER,
AltPrice1 REAL,
AltPrice2 REAL,
AltPrice3 REAL,
AltPrice4 REAL,
IsActive REAL,
DisplayInCheckbook INTEGER,
PlatformSupport INTEGER,
MenuItemNameFull TEXT,
ItemQuantityRemaining INTEGER,
ItemQuantityIsUnlimited INTEGER,
posFontSize INTEGER,
posPromptForCourse INTEGER,
posDefaultCourseCode INTEGER,
posSupportCourse1 INTEGER,
posSupportCourse2 INTEGER,
posSupportCourse3 INTEGER,
posSupportCourse4 INTEGER,
posSupportCourse5 INTEGER,
AutoExcludeModifiers INTEGER,
Taxlkupcd2 INTEGER,
Taxlkupcd3 INTEGER,
TaxRate2 REAL,
TaxRate3 REAL,
RecipeNumberOfServings TEXT,
RecipePrepTime TEXT,
RecipeCookTime TEXT,
RecipeDifficulty TEXT,
RecipeIngredients TEXT,
RecipeInstructions TEXT,
RecipeVideoURL TEXT,
RecipeImageFileName TEXT,
takeOutDeliveryPrice REAL,
displayOrderOnKitchen INTEGER,
SupportedOrderTypes INTEGER,
Pos_PrinterFour INTEGER,
Pos_PrinterFive INTEGER,
DiscountedPrice REAL,
TaxEnabledForDelivery INTEGER,
TaxEnabledForDineIn INTEGER,
TaxEnabledForTakeout INTEGER,
PosAgeRequirement INTEGER,
KitchenPrepTime INTEGER,
PrintIncludedModifiers INTEGER,
PromptForKitchenPrint INTEGER,
KitchenPrintDefaultHoldTime INTEGER,
Tax1IncludedAmt REAL,
Tax2IncludedAmt REAL,
Tax3IncludedAmt REAL,
PosIsPromptForWeight INTEGER,
DisplayOrder INTEGER DEFAULT 0
);

CREATE TABLE menuitemlinks (
MenuItemLinkCD INTEGER,
ParentMenuItemCD INTEGER,
MenuItemCD INTEGER,
Name TEXT,
displayorder INTEGER,
isDeleted INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE menumodgrpdfn (
MenuModGrpDfnCD INTEGER,
MenuItemCD INTEGER,
ModifierGroupCD INTEGER,
displayorder INTEGER,
tabname TEXT,
UpdateTimeStamp INTEGER
);

CREATE TABLE modifiergroup (
ModifierGroupCD INTEGER,
ModGroupNM TEXT,
Question TEXT,
maxselections INTEGER,
minselections INTEGER,
PlatformSupport INTEGER,
GroupLevelPricingEnabled INTEGER,
Halfway05x REAL,
Halfway10x REAL,
Halfway15x REAL,
Halfway20x REAL,
Halfway25x REAL,
Halfway30x REAL,
Halfway35x REAL,
Halfway40x REAL,
Halfway45x REAL,
Halfway50x REAL,
Halfway55x REAL,
Halfway60x REAL,
Halfway65x REAL,
Halfway70x REAL,
Halfway75x REAL,
Halfway80x REAL,
Halfway85x REAL,
Halfway90x REAL,
Halfway95x REAL,
Halfway100x REAL
);

CREATE TABLE modifieritemexcl (
Modifieritemexclcd INTEGER,
menuitemcd INTEGER,
ModifierGroupCD INTEGER,
ModifierItemCD INTEGER
);

CREATE TABLE modifieritem (
ModifierItemCD INTEGER,
ModifierItemName TEXT,
DisplayOrder INTEGER,
ModifierGroupCD INTEGER,
ImageFileName TEXT,
POSModItemLinkCD TEXT,
DefaultPrice REAL,
DefaultLightPrice REAL,
DefaultNoPrice REAL,
DefaultXtraPrice REAL,
DefaultSidePrice REAL,
HalfPrice REAL,
HalfLightPrice REAL,
HalfNoPrice REAL,
HalfXtraPrice REAL,
QuarterPrice REAL,
QuarterLightPrice REAL,
QuarterNoPrice REAL,
QuarterXtraPrice REAL,
AllowLightModifier INTEGER,
AllowNoModifier INTEGER,
AllowXtraModifier INTEGER,
AllowSideModifier INTEGER,
AllowHalfPortion INTEGER,
AllowQtrPortion INTEGER,
AllowNormalModifier INTEGER,
DefaultSelType INTEGER,
DisplayInCheckbook INTEGER,
ExcludeFromPriceCaps INTEGER,
NestedModifierButtonName TEXT,
ModGroupMaxSelections INTEGER,
ModGroupNM TEXT,
ModGroupQuestion TEXT,
HasSubModifiers INTEGER,
HtmlDisplayType INTEGER,
QualifiesForEBT INTEGER,
ApplyAgainstInclMods INTEGER,
NegativeModSubsOnly INTEGER,
AllowDiscounts INTEGER,
AllowLeftHalfOnly INTEGER,
AllowRightHalfOnly INTEGER,
ShowPriceOnReceipt INTEGER,
Pos_PrinterOne INTEGER,
Pos_PrinterTwo INTEGER,
Pos_PrinterThree INTEGER,
PosButtonColor TEXT,
PlatformSupport INTEGER,
KitchenPrintOrder INTEGER,
ModifierSelectionCapWeight INTEGER,
MaxExtraMultiple INTEGER
);

CREATE TABLE moditemgrpdfn (
ModItemGrpDfnCD INTEGER,
ModifierItemCD INTEGER,
ModifierGroupCD INTEGER,
displayOrder INTEGER,
TabName TEXT,
UpdateTimeStamp INTEGER
);

CREATE TABLE position (
PositionCD INTEGER,
PositionTitle TEXT,
DeliveryPosition INTEGER,
PromptForPager INTEGER,
ReceivesTips INTEGER
);

CREATE TABLE reportcats (
RepCategoryID INTEGER,
DisplayName TEXT,
Description TEXT,
sortOrder INTEGER,
enabled INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE reports (
ReportID INTEGER,
DisplayName TEXT,
DisplayDescr TEXT,
repCategoryID INTEGER,
sortOrder INTEGER,
AscDescEnabled INTEGER,
BeginDateOffset INTEGER,
EndDateOffset INTEGER,
EnableEndDate INTEGER,
EnableBeginDate INTEGER,
EnableEmpSel INTEGER,
EnableTimeSel INTEGER,
enabled INTEGER,
BackgroundColor TEXT,
OrderByEnabled INTEGER,
OrderByOpt1 TEXT,
OrderByOpt2 TEXT,
OrderByOpt3 TEXT,
OrderByOpt4 TEXT,
OrderByOpt5 TEXT,
OrderByOpt6 TEXT,
OrderByOpt7 TEXT,
OrderByOpt8 TEXT,
EmailFileName TEXT,
Icon TEXT,
AllowReportNote INTEGER,
AllowExternalEmail INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE SecurityGroupDFN (
securityGroupCD INTEGER,
SecurityItemCD INTEGER,
Enabled INTEGER,
isDeleted INTEGER,
securityGroupNM TEXT,
securityGroupDeleted INTEGER
);

CREATE TABLE streetnamelkup (
transcode INTEGER,
streetName TEXT,
isEnabled INTEGER,
isDeleted INTEGER,
zipcode INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE suggestiveheader (
suggestiveHeaderCD INTEGER,
businessID INTEGER,
displayOrder INTEGER,
isActive INTEGER,
isDeleted INTEGER
);

CREATE TABLE suggestivequals (
suggestiveQualsCD INTEGER,
SuggestiveHeaderCD INTEGER,
businessID INTEGER,
quantity INTEGER,
MenuGroupCD INTEGER,
MenuItemCD INTEGER,
AnyGroup INTEGER,
AnyItem INTEGER,
Exclusion INTEGER,
displayOrder INTEGER,
isDeleted INTEGER,
RuleType INTEGER
);

CREATE TABLE supportarticles (
Id INTEGER,
DisplayName TEXT,
DisplayDescr TEXT,
SupportCategoryID INTEGER,
SortOrder INTEGER,
Enabled INTEGER,
BackgroundColor TEXT,
Icon TEXT,
SupportText TEXT,
SupportVideoURL TEXT,
UpdateTimestamp INTEGER
);

CREATE TABLE supportcategories (
SupportCategoryID INTEGER,
DisplayName TEXT,
Description TEXT,
SortOrder INTEGER,
Enabled INTEGER,
UpdateTimestamp INTEGER
);

CREATE TABLE systemattributes (
StoreFrontCD INTEGER,
StoreFrontName TEXT,
Longitude REAL,
Latitude REAL,
ReceiptHeader TEXT,
ReceiptFooter TEXT,
Tax1Percentage REAL,
UpdateTimestamp INTEGER,
MinimumDeliveryOrderAmount REAL,
MaxDeliveryDistance REAL,
NosaleRequiresDescription INTEGER,
DrawerDescrAllowance REAL,
TimeZone TEXT,
ShortcutBankDescr TEXT,
ShortcutGiftDisc TEXT,
ShortcutItemNote TEXT,
ShortcutItemVoidField TEXT,
ShortcutNosale TEXT,
ShortcutOrderNote TEXT,
ShortcutOrderVoidField TEXT,
ShortcutPrankReasons TEXT,
ShortcutSendAlert TEXT,
ShortcutSysDisc TEXT,
ShortcutTabs TEXT,
ShortcutCreditReason TEXT,
StoreFrontAddress TEXT,
StoreFrontEmail TEXT,
StoreFrontPhone TEXT,
StoreFrontFax TEXT,
WorkDayBegin INTEGER,
WorkDayEnd INTEGER,
TipOutBartenderPercentage REAL,
TipOutBusserPercentage REAL,
DefaultAreaCode INTEGER,
PaymentDriverCD INTEGER,
PaymentGatewayURL TEXT,
PaymentCheckoutURL TEXT,
PaymentUsername TEXT,
PaymentPassword TEXT,
PaymentOther TEXT,
CallerIDPort INTEGER,
PromptForTakeOutTime INTEGER,
PromptForDeliveryTime INTEGER,
DefaultGiftExpirationInDays INTEGER,
DefaultBarChipExpirationInDays INTEGER,
PromptForPaymentIntention INTEGER,
AutoGratuityCount INTEGER,
AutoGratuityPercentage REAL,
TextRequiresCarrier INTEGER,
SurchargeDinein REAL,
SurchargeDelivery REAL,
SurchargeTakeout REAL,
DeliveryLateTime INTEGER,
DeliveryWarningTime INTEGER,
ShowEarningsOnClockout INTEGER,
UpdateSystemCheckFrequency INTEGER,
SysTextRequiresCarrier INTEGER,
BeverageSecurityEnabled INTEGER,
FutureTimeDefinitionInMS INTEGER,
IsOnlineOrderingMonitorOnly INTEGER,
IsLicenseValid INTEGER,
CustomPrint1 TEXT,
CustomPrint2 TEXT,
CustomPrint3 TEXT,
CustomPrint4 TEXT,
EmergencyDistressCode TEXT,
FactoryResetCode TEXT,
LoyaltyQuestion TEXT,
MinSoftwareVersionRequired INTEGER,
DeliveryStartStatusCD INTEGER,
DefaultStartingAmount REAL,
DeliveryDisableAllStages INTEGER,
GoogleMapsAPIKey TEXT,
CCSurchargeFee REAL,
GooglePlacesAPIKey TEXT,
TaxDeliveryPercentage REAL,
displayCCTokensForDelivery INTEGER,
displayCCTokensForPickup INTEGER,
PrintEntireKitchenTicketOnMod INTEGER,
ThirdPartyOnDemandDriverCD INTEGER,
InvoiceLinkURL TEXT,
cCSurchargeTaxPercentage REAL,
SupportChatEnabled INTEGER,
SupportChatAPIKey TEXT,
SupportChatAccessKey TEXT,
TipSuggestion1Percentage INTEGER,
TipSuggestion2Percentage INTEGER,
TipSuggestion3Percentage INTEGER,
DeliveryAutoSettleToSB INTEGER DEFAULT 0
);

CREATE TABLE taxlkup (
taxlkupcd INTEGER,
TaxRate REAL,
name TEXT
);

INSERT INTO notifications (Transcd, CountOrdersWaitingForConfirmation, CountOrdersWaiting, CountNewOnlineOrders, CountNewThirdPartyOrders, CountNewSystemMessages, LastTimestampOnlineOrders, LastTimestampOrdersConfirmation, LastTimestampOrdersWaiting, LastTimestampMessageConfirmation, LastTimestampReceivedData) VALUES (1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
