package com.zenrolix;

/**
 * Fields are filled from JSON by the mapped names. No accessors are declared here.
 */
public class ChatChannelInfo {
    @JsonMapping.FieldName("id")
    private String recordId;

    @JsonMapping.FieldName("operator_id")
    private String operatorId;

    @JsonMapping.FieldName("site_id")
    private String siteId;

    @JsonMapping.FieldName("channel_url")
    private String channelUrl;
}
