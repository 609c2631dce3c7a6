package stone.application.xml.classes;

/**
 * The point of interaction (the terminal): its system name, identification and the component
 * (pinpad or POS device) with its identification and version status.
 */
public class PoiData {

    private String systemName;
    private GenericIdentification identification;
    private Component component = new Component();

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * A component of the terminal: who made it, its model and serial number, and its versions.
     */
    public static class Component {

        private GenericIdentification identification = new GenericIdentification();
        private Status status = new Status();

        public GenericIdentification getIdentification() {
            return identification;
        }

        public void setIdentification(GenericIdentification identification) {
            this.identification = identification;
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    /**
     * The version status text of a component.
     */
    public static class Status {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
