/*
 * Gives a participant's phone, email, role, name, address and company as text.
 */
package app.core.data.records.domain.model;

/**
 * Contact details of a person taking part in a support case.
 */
public interface SourceInfo {
    String getPhone();
    String getEmail();
    String getRole();
    String getName();
    String getAddress();
    String getCompany();
}
