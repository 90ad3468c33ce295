var lang = {
    DeviceName:"Two-zone appliance",
};
