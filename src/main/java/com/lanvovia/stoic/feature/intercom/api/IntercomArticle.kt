/*
 * Maps each help article used by the app to a fixed string id; StoicIntercom.showArticle takes
 * these constants directly.
 */
package com.lanvovia.stoic.feature.intercom.api

/**
 * Ids are stored as digit strings rather than numbers, and the enum does not force them to be
 * unique.
 */
enum class IntercomArticle(val id: String) {
	Hedging("4885508"),
	HedgingThreshold("5081631"),
	FeeWelcomeHowToCreateAccount("4699137"),
	/**
	 * Has the same id as FeeWelcomeHowToCreateAccount, so the two constants are different but
	 * carry equal id values.
	 */
	IntentionPartOfAccount("4699137"),
	IntentionAdditionalFees("4699122"),
	PaymentTransferGuide("5716946"),
	IpAddressHowTo("5543075"),
	AddFundsHowFeesCalculated("5253455"),
	AddFundsFiat("5253480"),
	FinancesFeesHelp("5335692"),
	ReferralProgramDetails("5424710"),
	BinancePay("5747436"),
	ICantUseFutures("6320895"),
	FixedIncomeInDetails("6332250"),
	LongOnlyInDetails("4942553"),
	MiniMetaInDetails("6975956"),
	MetaLongOnlyInDetails("7978351"),
	OpenSubaccountGuide("6018636"),
	HowToOpenFutures("6248081"),
	HowToCreateApiKey("5790085"),
	HowToCreateApiKeyForLongOnly("4942430"),
	HowToCreateApiKeyForFixedIncone("6417823"),
	HowToCreateApiKeyForMeta("6959300"),
	HowToCreateApiKeyForMetaLongOnly("7978358"),
	AddTrustedIpAddresses("5790165"),
	HowToProveAddress("6471544"),
	HowToDeleteApiKey("5790170"),
	DepositFeeCalculation("5374102"),
	KuCoinConnection("8290798"),
	OpenSubaccountKucoinGuide("8312073"),
	CryptocomConnection("8428514"),
	ByBitConnection("9643416"),
	OkxConnection("9643411"),
	OpenSubaccountCryptoGuide("8428528"),
}
