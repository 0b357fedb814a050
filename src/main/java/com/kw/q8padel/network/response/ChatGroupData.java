package com.kw.q8padel.network.response;

/**
 * Create-group response: the same status, message and status code as a
 * sent chat message.
 */
public class ChatGroupData extends ChatSTATUSInfo {
}
