package br.com.calnolio.sdk.android.owl.data.model

/**
 * The data a mail template is filled with (SendGrid's dynamic_template_data); each template
 * (receipt, report) has its own subclass, serialized by its own fields.
 */
abstract class DynamicTemplateData
