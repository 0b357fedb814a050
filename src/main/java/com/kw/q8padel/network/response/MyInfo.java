package com.kw.q8padel.network.response;

/**
 * Written for the missing response to accepting or rejecting a friend or booking request: status
 * and message, as every status response carries.
 */
public class MyInfo extends ChatSTATUSInfo {
}
