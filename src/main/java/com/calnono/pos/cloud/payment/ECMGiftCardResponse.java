package com.calnono.pos.cloud.payment;

/**
 * This is a response for a gift card
 */
public class ECMGiftCardResponse {

}
