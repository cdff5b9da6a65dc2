package backpress;

public class ResetClient {
}
