package com.kw.q8padel.network.response;

/**
 * Written for the missing create-group response: the same status, message and status code as a
 * sent chat message.
 */
public class ChatGroupData extends ChatSTATUSInfo {
}
